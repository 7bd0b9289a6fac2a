/*
 * Lists the child replies under one comment and lets a logged-in user post a reply, either to the
 * comment itself or to one chosen reply. initViews reads comment_id from the intent and requests
 * the replies, and the result arrives in onSuccess, which is keyed by method id and replaces the
 * list contents. The text watcher keeps content in step with the edit box. Clicking a list item
 * sets cs_id so the next reply targets that reply. A successful post clears both values and
 * reloads the list.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.ReplyActivityAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.ChildCommentResponse;
import com.cyvafen.autopartscustomer.model.ChildCommentModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplyActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, TextWatcher, AdapterView.OnItemClickListener {
    private ListView lv_reply;
    private EditText ed_reply_activity;
    private Button btn_reply_send;
    /**
     * Id of the parent comment, read from the intent. Every list request and every posted reply is
     * tied to it.
     */
    private String comment_id;
    /**
     * Backing list shared with replyActivityAdapter. It is refilled in place, so the adapter keeps
     * working with the same reference.
     */
    private List<ChildCommentModel> childCommentList;
    private ReplyActivityAdapter replyActivityAdapter;
    /**
     * page stays 1 and page_size stays 10 in this code, so each load asks for the same first ten
     * replies.
     */
    private int page = 1;
    private int page_size = 10;
    private UserModel userModel;
    /**
     * Trimmed text of the edit box, kept current by afterTextChanged. Null or empty means there is
     * nothing to send.
     */
    private String content;
    /**
     * Id of the reply picked in the list. Null means the next reply goes to the comment itself.
     */
    private String cs_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void initViews() {
        comment_id = getIntent().getStringExtra("comment_id");
        // Read once when the screen opens. onClick and onItemClick later take the user id, token
        // and name from this object.
        userModel = ConfigUtil.getInstate().getUserModel();
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1,
                "返回", null,
                getString(R.string.activity_reply_title), this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(ReplyActivity.this, R.color.white));
        lv_reply = (ListView) findViewById(R.id.lv_reply);
        ed_reply_activity = (EditText) findViewById(R.id.ed_reply_activity);
        ed_reply_activity.setHint("回复：");
        btn_reply_send = (Button) findViewById(R.id.btn_reply_send);
        childCommentList = new ArrayList<>();
        replyActivityAdapter = new ReplyActivityAdapter(this, childCommentList);
        lv_reply.setAdapter(replyActivityAdapter);
        // The first load starts here, before initEvent attaches the listeners, and its result
        // comes back through onSuccess.
        initData();
    }

    private void initData() {
        // Page values are sent as strings. With page fixed at 1, every reload fetches the first
        // page again.
        BasicRequestOperaction.getInstance().getChildCommentList(ReplyActivity.this, ReplyActivity.this, comment_id, String.valueOf(page), String.valueOf(page_size));
    }

    @Override
    protected void initEvent() {
        ed_reply_activity.addTextChangedListener(this);
        btn_reply_send.setOnClickListener(this);
        lv_reply.setOnItemClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply_send:
                // Login is checked before content, so a logged-out user gets the login prompt even
                // when the box is empty.
                if (OtherUtil.checkLoginStatus()) {
                    if (!StringUtils.isEmpty(content)) {
                        // This map feeds only the signature; commitChildComment receives the same
                        // values as separate arguments. cs_id goes into the map only when a reply
                        // was picked, while commitChildComment always receives cs_id, possibly
                        // null.
                        HashMap<String, Object> maps = new HashMap<>();
                        maps.put("user_id", userModel.getUser_id());
                        maps.put("user_token", userModel.getUser_token());
                        maps.put("content", content);
                        maps.put("comment_id", comment_id);
                        if (!StringUtils.isEmpty(cs_id)) {
                            maps.put("cs_id", cs_id);
                        }
                        // Request time in whole seconds, for example 1234567 ms becomes "1234".
                        // The same string is used for the signature and sent with the request.
                        String requestTime = String.valueOf(System.currentTimeMillis() / 1000);
                        // The signature is built from the map, the request time and a fixed key
                        // string.
                        String sign = AppSignUtil.getInstate().getAppSign(maps, requestTime, "autoParts");
                        BasicRequestOperaction.getInstance().commitChildComment(ReplyActivity.this, ReplyActivity.this, userModel.getUser_id(), userModel.getUser_token(), content, comment_id, cs_id, requestTime, sign);
                    } else {
                        ToastUtils.show(ReplyActivity.this, "写点什么再发送吧");
                    }
                }else{
                    ToastUtils.show(ReplyActivity.this, "亲，需要登录才能回复哦");
                }
                break;
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object obj) {

        // The two success checks are independent ifs keyed by method id, so each response is
        // handled by the branch for its own request.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetChildComment.getId())) {
            ChildCommentResponse childCommentResponse = (ChildCommentResponse) obj;
            // Clearing and then adding replaces the whole list with the fetched page, rather than
            // appending to it.
            if (childCommentList.size() > 0) {
                childCommentList.clear();
            }
            childCommentList.addAll(childCommentResponse.getData());
            replyActivityAdapter.notifyDataSetChanged();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitChildComment.getId())) {
            ToastUtils.show(ReplyActivity.this, "回复成功");
            // Resets the target so the next reply goes to the comment again. Setting the text to
            // "" fires afterTextChanged, which empties content.
            cs_id = null;
            ed_reply_activity.setText("");
            ed_reply_activity.setHint("回复：");
            // Reloads the list so the newly posted reply appears.
            initData();
        }

    }

    @Override
    public void onError(String method, int errorCode, String msg) {
        // Only posting failures show the server message to the user.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitChildComment.getId())) {
            ToastUtils.show(ReplyActivity.this, msg);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetChildComment.getId())) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edit box rather than s; both hold the same text. Trimming makes input of only
        // spaces count as empty, so it is refused on send.
        content = ed_reply_activity.getText().toString().trim();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Compares the logged-in user's name with the reply's sender name. A match refuses to
            // target the user's own reply.
            if (userModel.getUser_name().equals(childCommentList.get(position).getCs_from())) {
                ToastUtils.show(ReplyActivity.this, "自己不能回复自己哦");
            } else {
                // Picking a reply stores its id for the next post and clears any half-typed text.
                // The hint then names the sender being answered.
                cs_id = childCommentList.get(position).getCs_id();
                content = null;
                ed_reply_activity.setText("");
                ed_reply_activity.setHint("回复" + childCommentList.get(position).getCs_from() + ":");
            }
        } catch (Exception e) {
            // An exception in the name check, such as a null user name, stops the handler before
            // cs_id changes. It is logged only when debug logging is on.
            if (e instanceof NullPointerException) {
                if (LogUtils.isDebug) {
                    LogUtils.e("TAG", "ReplyActivity-onItemClick-NullPointerException");
                }
            } else {
                if (LogUtils.isDebug) {
                    LogUtils.e("TAG", "ReplyActivity-onItemClick-Exception");
                }
            }
        }
    }
}
