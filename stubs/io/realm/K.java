// Stand-in for io.realm.RealmObject under its obfuscated name K.
package io.realm;

public abstract class K extends RealmObject {
}
