// Stand-in for the feedback SDK's chat screen (outside code that can't be had), written from its callers.
package com.baidu.android.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavex.moneyht.R;
import com.baidu.android.feedback.message.FBMessage;
import com.baidu.android.feedback.message.MessageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Feedback chat: the latest messages, oldest at the top, and a box to send a new one.
 */
public class FeedbackActivity extends Activity implements FeedbackListener {
    private static final int LIMIT = 20;
    private final List<FBMessage> messages = new ArrayList<FBMessage>();
    private ListView listView;
    private EditText input;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_fb_main_layout);
        listView = (ListView) findViewById(R.id.bd_fb_listview);
        input = (EditText) findViewById(R.id.bd_fb_et_sendmessage);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        ((Button) findViewById(R.id.bd_fb_btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.bd_fb_btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.getInstance(FeedbackActivity.this)
                        .sendMessage(input.getText().toString(), FeedbackActivity.this);
                input.setText("");
            }
        });
        MessageManager.getInstance(this).fetchMessages(0, LIMIT, true, this);
    }

    @Override
    public void onFetchResult(final int code, final List<FBMessage> list, boolean hasMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    Toast.makeText(FeedbackActivity.this, R.string.bd_fb_net_fail_toast, Toast.LENGTH_SHORT).show();
                }
                if (list != null) {
                    // the list comes newest first
                    messages.clear();
                    for (int i = list.size() - 1; i >= 0; i--) {
                        messages.add(list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                }
            }
        });
    }

    @Override
    public void onSendResult(final int code, final FBMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    Toast.makeText(FeedbackActivity.this, R.string.bd_fb_net_fail_toast, Toast.LENGTH_SHORT).show();
                }
                messages.add(message);
                adapter.notifyDataSetChanged();
                listView.setSelection(messages.size() - 1);
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        // 1: the user's own message, on the right
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getFrom() == 1 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FBMessage msg = messages.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(FeedbackActivity.this).inflate(msg.getFrom() == 1
                        ? R.layout.baidu_fb_chatting_item_msg_text_right
                        : R.layout.baidu_fb_chatting_item_msg_text_left, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.fb_sendtime)).setText(format.format(new Date(msg.getTime())));
            ((TextView) convertView.findViewById(R.id.fb_chatcontent)).setText(msg.getMsgBody());
            return convertView;
        }
    }
}
