package norritro.ui;

public interface Comparator
{
  int compare(Object obj, Object obj1);

  boolean equals(Object obj);
}
