/*
 * Comparable whose compareTo returns 0, so every pair compares equal.
 */
package cn.mivarex.cbn123.tool;

public class ComparablePrice implements Comparable {

    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
