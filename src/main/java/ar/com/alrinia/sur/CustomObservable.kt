/*
 * An Observable that notifies its observers on every notifyObservers call, without callers marking
 * a change first.
 */
package ar.com.alrinia.sur

import java.util.Observable
import java.util.Observer

class CustomObservable : Observable {

    constructor()

    constructor(observer: Observer) {
        addObserver(observer)
    }

    override fun hasChanged(): Boolean {
        return true
    }

    override fun notifyObservers(`object`: Any?) {
        // The base class checks its changed flag, so it is set here before notifying.
        setChanged()
        super.notifyObservers(`object`)
    }
}
