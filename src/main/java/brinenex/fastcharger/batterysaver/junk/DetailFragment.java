/*
 * Shows the junk paths a scan found as a plain list: onCreateView inflates the layout, and show()
 * later fills that layout's list.
 */
package brinenex.fastcharger.batterysaver.junk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.protect.saver2016.R;

import java.io.File;
import java.util.ArrayList;

/** Lists the junk found, one path a row. */
public class DetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jd_fragment_detail, container, false);
    }

    /**
     * The fragment's view must already exist, so call this only after onCreateView; each row shows
     * the File's toString(), which is its path.
     */
    void show(ArrayList<File> junk) {
        ((ListView) getView().findViewById(R.id.jd_list))
                .setAdapter(new ArrayAdapter<File>(getActivity(), android.R.layout.simple_list_item_1, junk));
    }
}
