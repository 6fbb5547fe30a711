/*
 * Fetches the advice list from the server and lists each entry as its title over its creation
 * date. Loading starts from onResume and again whenever the page becomes visible to the user, and
 * both paths refill the same advices list; the item click listener reads that list by position to
 * open the detail screen with the chosen advice id.
 */
package com.elrevex.smb.newengineer.activity.mine.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.YourAdvice2Bean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.YourAdvicesActivity;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议的第二页“我的建议”：列出提交过的建议（标题、时间），点一条进入 YourAdvicesActivity；
 * 每次回到这一页都重新加载。
 */
public class YouAdviceFragment extends Fragment {

    private ListView listView;
    private TextView emptyTv;
    /**
     * Row positions in the adapter match indices here because the rows are built from this list in
     * order; for two advices A and B, tapping row 1 opens B.
     */
    private final List<YourAdvice2Bean.YourAdviceBody2Bean> advices = new ArrayList<>();

    public static YouAdviceFragment getInstance() {
        return new YouAdviceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_advice, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_you_advice_lv);
        emptyTv = (TextView) view.findViewById(R.id.fragment_you_advice_emptyTv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), YourAdvicesActivity.class);
                intent.putExtra(Global.ADVICE_ID, advices.get(position).getAdviceId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdvices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The listView check skips loading when visibility changes before onCreateView has run,
        // since the callback writes to these views.
        if (isVisibleToUser && listView != null) {
            loadAdvices();
        }
    }

    private void loadAdvices() {
        OkHttpUtils.getInstance(getActivity()).get("https://service.example/server/advice/adviceList", new FSSCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null) {
                    return;
                }
                YourAdvice2Bean bean = new Gson().fromJson(data.toString(), YourAdvice2Bean.class);
                // The list is cleared before adding, so a reply that is not a success, or has no
                // body, shows the empty label instead of old entries.
                advices.clear();
                if (bean != null && Global.SUCCESS.equals(bean.getResult()) && bean.getBody() != null) {
                    advices.addAll(bean.getBody());
                }
                List<String> rows = new ArrayList<>();
                for (YourAdvice2Bean.YourAdviceBody2Bean advice : advices) {
                    // Each row is one string joining title and date with a line break, so
                    // simple_list_item_1 shows them on two lines.
                    rows.add(advice.getAdviceTitle() + "\n" + advice.getCreateDate());
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                emptyTv.setVisibility(advices.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // On a failed request the previous list and empty label stay as they were.
            @Override
            public void onFailure(String message) {
            }
        }, true);
    }
}
