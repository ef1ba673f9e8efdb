// Stand-in (stubs/): a type that g9.r_2 names and no registry serves; empty.
package mb;

public interface a_2<T> {
}
