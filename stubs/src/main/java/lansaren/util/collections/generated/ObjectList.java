// Stand-in for the outside library class of the same name: a list of objects that hands its work on
// to ArrayList.
package lansaren.util.collections.generated;

import java.util.ArrayList;

public class ObjectList<T> extends ArrayList<T> {

    public T getObjectNoRangeCheck(int index) {
        return get(index);
    }

}
