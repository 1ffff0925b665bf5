/*
 * Copies every element of a sequence into an ArrayList. It then returns the shared EmptyList when
 * there are no elements, a singleton list for exactly one, and the ArrayList itself otherwise.
 */
package kotlin.sequences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt__RegexExtensionsKt;

public abstract class SequencesKt extends StringsKt__RegexExtensionsKt {
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        int size = arrayList.size();
        return size != 0 ? size != 1 ? arrayList : Collections.singletonList(arrayList.get(0)) : EmptyList.INSTANCE;
    }
}
