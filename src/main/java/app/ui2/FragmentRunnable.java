package app.ui2;

/**
 * Kind 0 goes through requireActivity() with no null check. Other kinds use getActivity() and do nothing when it is null.
 */
public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final CookMealFragment fragment;

    public FragmentRunnable(CookMealFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

          @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                CookMealFragment fragment2 = this.fragment;
                if (fragment2.getActivity() != null) {
                    fragment2.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
      }
  }
