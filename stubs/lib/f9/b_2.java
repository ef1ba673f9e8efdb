// Stand-in (stubs/): a type that g9.r_2 names and no registry serves; empty.
package f9;

public interface b_2 {
}
