// Stand-in for the in-app billing helper's callback: SetupFinishedListener.
package billing;

public interface SetupFinishedListener {
    void onSetupFinished(IabResult result);
}
