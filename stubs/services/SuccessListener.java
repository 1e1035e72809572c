// Stand-in for a task success listener: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package services;

public interface SuccessListener {
    void onSuccess(Object result);
}
