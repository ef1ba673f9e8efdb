// Stand-in (stubs/): the priority of a request in the small HTTP request library that Mimikri
// uses, which no registry serves. IMMEDIATE requests run on their own executor.
package l2;

public enum f_2 {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
