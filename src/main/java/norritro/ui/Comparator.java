/*
 * Ordering contract over plain Objects that returns an int comparison result.
 */
package norritro.ui;

public interface Comparator
{
  int compare(Object o1, Object o2);

  boolean equals(Object obj);
}
