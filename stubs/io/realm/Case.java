// Stand-in for Realm's Case (see Realm): whether a text comparison minds letter case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
