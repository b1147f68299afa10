package net.renlenix.writekeeper.data.story;

import net.renlenix.glide.Relation;
import net.renlenix.liteprops.IntegerProperty;

/**
 * A relation that carries an integer number, kept in an IntegerProperty so callers can reach the
 * property itself or read and write its int value directly.
 */
public class Index extends Relation {

    private IntegerProperty number = new IntegerProperty();
    
    /**
     * property getter
     */
    public final IntegerProperty numberProperty() {
    	return number;
    }

    /**
     * property getter
     */
    public final int getNumber() {
    	return number.get();
    }

    /**
     * property setter
     */
    public final void setNumber(int value) {
    	number.set(value);
    }
}
