package brinenex.fastcharger.batterysaver.junk;

import android.support.v4.app.Fragment;

public class DetailFragment extends Fragment {
}
