// purpose: growable array of floats, used in place of the standard vector
public class VectorFloat6{
  private int initS, inuse;
  private float[] data;
  // constructor commands
  public VectorFloat6(int size){
    initS=size;
    data=new float[initS];
  }
  // add element command
  public void addElement(float f){
    // Grows by the initial size each time, e.g. size 10 gives capacities 10, 20, 30. A starting
    // size of 0 gives a zero length array on every growth, and the store then fails.
    if (inuse>=data.length) { // need more memory?
      // add initial size to the current data
      float[] d=new float[inuse+initS];
      System.arraycopy(data,0,d,0,inuse);
      data=d;
    }
    data[inuse++]=f;
  }
  // adjust vector size to the amount actually used
  public void trimToSize(){
    // Capacity becomes the count; with an empty vector it becomes 0, and the next add then needs a
    // nonzero initial size.
    float[] d=new float[inuse];
    System.arraycopy(data,0,d,0,inuse);
    data=d;
  }
  
  // get element command
  public float get(int i) throws ArrayIndexOutOfBoundsException {
    
    if (i<0 || i>=inuse)
      throw new ArrayIndexOutOfBoundsException(i);
    return data[i];
  }
  
  // sets command
  public void set(int i, float f) throws ArrayIndexOutOfBoundsException {
    if (i<0 || i>=inuse)
      throw new ArrayIndexOutOfBoundsException(i);
    data[i]=f;
  }
  
  // remove command
  public void remove(int i) throws ArrayIndexOutOfBoundsException {
    if (i<0 || i>=inuse)
      throw new ArrayIndexOutOfBoundsException(i);
    // Shifts later elements down one place; the last slot keeps its old value, which sits past
    // size and is never read.
    for (int j=i; j<(inuse-1);j++)
      data[j]=data[j+1];
    inuse--;
  }
  
  // capacity command
  public int capacity() {
    return data.length;
  }
  // size command
  public int size(){
    return inuse;
  }
}
