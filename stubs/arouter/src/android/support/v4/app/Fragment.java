// Stand-in type for ARouter's route processor, which looks up the old support-library Fragment by
// name and fails when it is absent; nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
