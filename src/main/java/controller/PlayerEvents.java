/*
 * Declares a callback that receives a LazyFactory value on each update.
 */
package controller;

import value.LazyFactory;

public interface PlayerEvents {

    interface Listener {
        void onUpdate(LazyFactory value);
    }
}
