// Stand-in for the consent SDK's listener: consent info update succeeded.
package listeners;

public interface InfoUpdateSuccessListener {
    void onUpdateSuccess();
}
