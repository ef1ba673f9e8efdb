/*
 * Carries a set of Bundles, keyed by string, through Android's saved-state parcel, on top of the
 * parent's own saved state. writeToParcel writes the super state, the count, the keys and the
 * Bundles as parallel arrays. The parcel constructor reads them back in that same order and
 * rebuilds the map, so both sides must change together.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved state that persists multiple independent {@link Bundle}s keyed by string IDs.
 */
public class ExtendableSavedState extends AbsSavedState {
    /**
     * Pairs of key and Bundle; in the parcel, key i pairs with Bundle i, in the map's index order.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Reads the saved state from a parcel.
     * @param in Parcel to read
     * @param loader maybe null
     */
    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Matches writeInt(size). The arrays are pre-sized because readStringArray and
        // readTypedArray fill an existing array of exactly that length.
        int size = in.readInt();

        String[] keys = new String[size];
        in.readStringArray(keys);

        Bundle[] states = new Bundle[size];
        in.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendableSavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(states);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super state goes first because AbsSavedState's parcel constructor reads it before
        // this class reads its own fields.
        dest.writeParcelable(getSuperState(), flags);

        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // For two entries, keys becomes [k0, k1] and states [b0, b1], and the reader zips these
        // back into pairs.
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            // Called when no class loader is given; it passes null through to the constructor.
            return new ExtendableSavedState(source, null);
        }
    };
}
