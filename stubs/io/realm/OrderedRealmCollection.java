// Stand-in for Realm's OrderedRealmCollection (see Realm): query results in order.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
