// Stand-in (stubs/): a type that g9.r_2 names and no registry serves; empty.
package za;

public interface d_2 {
}
