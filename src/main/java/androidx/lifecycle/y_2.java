package androidx.lifecycle;

/**
 * MutableLiveData under its short name.
 */
public class y_2 extends MutableLiveData {

    /** observe */
    public final void d(LifecycleOwner owner, z_2 observer) {
        observe(owner, observer);
    }

    /** postValue: from any thread */
    public final void f(Object value) {
        postValue(value);
    }

    /** setValue: on the main thread */
    public final void g(Object value) {
        setValue(value);
    }
}
