// Stand-in (stubs/): a type that g9.r_2 names and no registry serves; empty.
package r8;

public interface d_2 {
}
