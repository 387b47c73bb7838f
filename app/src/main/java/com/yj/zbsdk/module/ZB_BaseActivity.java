package com.yj.zbsdk.module;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.net.RequestBuilder;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's screens: a title bar over a content area (R.id.zb_content).
 */
public abstract class ZB_BaseActivity extends AppCompatActivity {

    protected interface OnData {
        void onData(JSONObject reply) throws Exception;
    }

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_activity_base);
        ((TextView) findViewById(R.id.zb_title)).setText(getTitleText());
    }

    /** Adds a view to the content area. */
    protected <V extends View> V add(V view) {
        ((ViewGroup) findViewById(R.id.zb_content)).addView(view);
        return view;
    }

    protected TextRowAdapter addList(TextRowAdapter.OnRowClick click) {
        return TextRowAdapter.attach(add(new RecyclerView(this)), click);
    }

    protected String extraId() {
        return String.valueOf(getIntent().getSerializableExtra("id"));
    }

    protected int extraSource() {
        Object source = getIntent().getSerializableExtra("source");
        return source instanceof Integer ? (Integer) source : 0;
    }

    /** Sends the request with the user's authorization; a code 200 reply goes to onData, else its msg to rows. */
    protected void call(RequestBuilder request, final TextRowAdapter rows, final OnData onData) {
        request.addHeader("authorization", AccountManager.getInstance().getAuthorization()).perform(new ResponseCallback<String>() {
            @Override
            public void onResponse(Response<String, String> response) {
                String msg = "加载失败";
                try {
                    JSONObject reply = new JSONObject(response.getBody());
                    if (reply.optInt("code") == 200) {
                        onData.onData(reply);
                        return;
                    }
                    msg = reply.optString("msg", msg);
                } catch (Exception ignored) {
                }
                rows.showText(msg);
            }

            @Override
            public void onFailure(Exception exception) {
                rows.showText("加载失败");
            }
        });
    }

    /** Adds a list showing one row per object of the reply's "data" array (see rows). */
    protected void showList(RequestBuilder request, final String... keys) {
        final TextRowAdapter rows = addList(null);
        call(request, rows, new OnData() {
            @Override
            public void onData(JSONObject reply) {
                rows.show(rows(reply.optJSONArray("data"), keys));
            }
        });
    }

    /** One row per object of the array: its values for keys, joined by two spaces. */
    protected static List<String> rows(JSONArray array, String... keys) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            String row = "";
            for (String key : keys) {
                row += (row.isEmpty() ? "" : "  ") + array.optJSONObject(i).optString(key);
            }
            rows.add(row);
        }
        return rows;
    }
}
