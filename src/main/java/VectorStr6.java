// purpose: growable array of strings
public class VectorStr6{
  private int initS, inuse;
  private String[] data;
  
  public VectorStr6(int size) {
    initS=size;
    data=new String[initS];
  }
  
  // add element command
  public void addElement(String s) {
    // Grows by the initial size each time, so an initial size of 0 fails on the first add.
    if (inuse>=data.length) { // need more memory?
      // add initial size to the current data
      String[] d=new String[inuse+initS];
      System.arraycopy(data,0,d,0,inuse);
      data=d;
    }
    data[inuse++]=s;
  }
  // get element command
  public String elementAt(int i) throws ArrayIndexOutOfBoundsException {
    if (i<0 || i>=inuse)
      throw new ArrayIndexOutOfBoundsException(i);
    return data[i];
  }
  
  // set element command
  public void setElementAt(int i, String st) throws ArrayIndexOutOfBoundsException {
    
    if (i<0 || i>=inuse)
      throw new ArrayIndexOutOfBoundsException(i);
    data[i]=st;
  }
  
  // capacity command
  public int capacity() {
    return data.length;
  }
  
  // size command
  public int size() {
    return inuse;
  }
  
  // intersection command of 2 vector Strings
  public static VectorStr6 intersect(VectorStr6 first, VectorStr6 second, int initialCapacity){
    VectorStr6 result = new VectorStr6(initialCapacity);
    
    for(int i=0; i < first.size();i++){
      for(int j=0; j < second.size();j++){
        if(first.elementAt(i).equals(second.elementAt(j)))
          result.addElement(first.elementAt(i));
      }
    }
    return result;
  }
  
  // compare command
  public boolean compare(VectorStr6 comparedV){
    // True only for equal length and equal strings in the same order; a null element in comparedV
    // throws.
    boolean eq=true;
    if (comparedV.size()!=this.inuse)
      return false;
    for (int j=0; j<this.inuse;j++)
      if (!comparedV.elementAt(j).equals(this.data[j]))
        eq=false;
    return eq;
  }
  
  // delete all elements
  public void clear() {
    inuse=0;
    // Also drops the old array, shrinking capacity back to the initial size.
    data=new String[initS];
  }
}
