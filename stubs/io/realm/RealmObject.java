// Stand-in for Realm's RealmObject (see Realm): the base of a stored class.
package io.realm;

public abstract class RealmObject {
}
