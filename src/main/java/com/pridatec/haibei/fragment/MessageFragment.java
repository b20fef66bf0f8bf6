/*
 * Drives the messages tab, which shows chat preview, notice, recipe, weather and activity rows,
 * each filled from a different source. When the view is created it asks the server for the newest
 * app version (request code 7) and may show an upgrade popup. setOthers fetches unread counts (1)
 * and a chat token (2); the token response connects the chat client, requests user profiles (12
 * and, through a provider, 3) and loads the latest chat message. setListener starts a one-shot
 * network location fix; its coordinates go into Constant and trigger a weather request (6). Each
 * HTTP request here reports to httpResponse by these codes, and onDestroyView removes the chat
 * listeners and location updates registered here.
 */
package com.pridatec.haibei.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.ActivityListActivity;
import com.pridatec.haibei.activity.FoodAweekActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.NoticeListActivity;
import com.pridatec.haibei.activity.WeacherActivity;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.RongYunTokenBean;
import com.pridatec.haibei.bean.UnreadMessageBean;
import com.pridatec.haibei.bean.UpLoadInfo;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.bean.WeatherOneDay;
import com.pridatec.haibei.event.LocationSuccessEvent;
import com.pridatec.haibei.event.OtherLoginEvent;
import com.pridatec.haibei.event.RongYunMsgEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.haibei.utils.SystemUtil;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.SPUtils;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageFragment extends BaseFragment implements HttpRxListener {

    /**
     * Badge on the chat row showing the unread private-chat count; it is hidden when that count
     * falls below 1.
     */
    @BindView(R.id.tv_mess)
    ShapeTextView tvMess;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_food_aweek)
    LinearLayout llFoodAweek;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_rongyun_msg)
    TextView tvRongyunMsg;
    @BindView(R.id.tv_gonggao_msg)
    TextView tvGonggaoMsg;
    @BindView(R.id.tv_food_msg)
    TextView tvFoodMsg;
    @BindView(R.id.tv_weacher_msg)
    TextView tvWeacherMsg;
    @BindView(R.id.tv_huodong_msg)
    TextView tvHuodongMsg;
    @BindView(R.id.tv_msg_gonggao_time)
    TextView tvMsgGonggaoTime;
    /**
     * Unread badges for the notice, recipe and activity rows. Each is filled by request code 1 and
     * hidden when its row is tapped.
     */
    @BindView(R.id.tv_msg_gonggao_reddot)
    ShapeTextView tvMsgGonggaoReddot;
    @BindView(R.id.tv_msg_food_time)
    TextView tvMsgFoodTime;
    @BindView(R.id.tv_msg_food_reddot)
    ShapeTextView tvMsgFoodReddot;
    @BindView(R.id.tv_msg_activity_time)
    TextView tvMsgActivityTime;
    @BindView(R.id.tv_msg_activity_reddot)
    ShapeTextView tvMsgActivityReddot;
    @BindView(R.id.tv_weather_date)
    TextView tvWeatherDate;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    /**
     * Created in startLocate; the location listener and onDestroyView both use it to stop updates.
     */
    private LocationManager mLocationManager;
    private String jd;
    private String uid;
    private Geocoder geocoder = null;
    private boolean isHaveHistoryMsg = false;
    private String wd;
    /**
     * Kept so that onDestroyView can pass the very same instance to
     * removeUnReadMessageCountChangedObserver.
     */
    private IUnReadMessageObserver unReadMessageObserver;

    /**
     * One-shot listener: the first fix whose coordinates fall in the accepted range is stored and
     * the listener unregisters itself. Any other fix leaves it registered for the next update.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider status changes are only logged; they do not start or stop anything.
            switch (status) {
                case LocationProvider.AVAILABLE://GPS状态为可见时
                    Log.e("onStatusChanged", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE://GPS状态为暂停服务时
                    Log.e("onStatusChanged", "当前GPS状态为暂停服务状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE://GPS状态为服务区外时
                    Log.e("onStatusChanged", "当前GPS状态为服务区外状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("xyh", "onProviderEnabled: ");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("xyh", "onProviderDisabled: ");
        }

        // 定位一次
        @Override
        public void onLocationChanged(Location location) {
            Log.e("xyh", "定位方式：" + location.getProvider());
            Log.e("xyh", "纬度：" + location.getLatitude());
            Log.e("xyh", "经度：" + location.getLongitude());
            Log.e("xyh", "海拔：" + location.getAltitude());
            Log.e("xyh", "时间：" + location.getTime());
            // Accepts only a longitude strictly between 0 and 180 and a latitude strictly between
            // 0 and 90. For example, 121.5 / 31.2 passes, while -74.0 / 40.7 or an all-zero fix is
            // rejected and updates continue.
            if (location.getLongitude() > 0 && location.getLongitude() < 180 &&
                    location.getLatitude() > 0 && location.getLatitude() < 90) {
                // Coordinates are stored as strings in shared static Constant fields; getOneDayGps
                // reads them from there for the weather request.
                Constant.jd = "" + location.getLongitude();
                Constant.wd = "" + location.getLatitude();
                EventBus.getDefault().post(new LocationSuccessEvent(""));
                //定位一次 关闭定位
                mLocationManager.removeUpdates(locationListener);
                getOneDayGps();
            } else {
                toastMsg("获取经纬度成功！精度:" + location.getLongitude() +"  纬度：" + location.getLatitude());
            }

        }

    };

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_message, null);
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
    }

    @Override
    public void setListener() {
        // Location is started here, so the weather row stays empty until a fix is accepted.
        startLocate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast requires the fragment to be hosted by MainActivity. The version check is sent
        // on every view creation, before the base class builds the view, and its answer arrives as
        // code 7.
        String versionName = Utils.getVersionName((MainActivity) getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("version", versionName);
        map.put("os", "android");
        Observable<UpLoadInfo> upLoadInfoObservable = RtRxOkHttp.getApiService().getAppVersion(map);
        RtRxOkHttp.getInstance().createRtRx(upLoadInfoObservable, this, 7);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setOthers() {
        // Both requests go out together and may answer in any order; only the token response (code
        // 2) leads to the chat connection.
        getUnreadMessage();
        getRongYunToken();
        // Restores the last text saved under "text", so the chat row shows a preview before the
        // chat client connects.
        tvRongyunMsg.setText(SPUtils.getString(getActivity(), "text", ""));
        // Observes the total unread count of private conversations and also posts it as a
        // RongYunMsgEvent. For example, count 0 hides the badge and posts 0; count 5 shows " 5 ";
        // count 150 shows " 150 ".
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                // tvMess is null after unbind, so every branch checks it before touching the view.
                if (count < 1) {
                    if (tvMess != null) {
                        tvMess.setVisibility(View.GONE);
                    }
                    EventBus.getDefault().post(new RongYunMsgEvent(0));
                } else if (count < 100) {
                    if (tvMess != null) {
                        tvMess.setVisibility(View.VISIBLE);
                        tvMess.setText(" " + count + " ");
                        EventBus.getDefault().post(new RongYunMsgEvent(count));
                    }
                } else {
                    if (tvMess != null) {
                        tvMess.setVisibility(View.VISIBLE);
                        tvMess.setText(" " + count + " ");
                        EventBus.getDefault().post(new RongYunMsgEvent(count));
                    }
                }
            }
        }, Conversation.ConversationType.PRIVATE);
        // Each view update in this callback is posted through runOnUiThread, since the callback is
        // not assumed to run on the main thread.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final Message message, int i) {

                isHaveHistoryMsg = true;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String time;
                        Log.e("qyh", "");

                        // For a message this user sent, the sent time is shown; otherwise the
                        // received time is shown. Either value is also saved under "time".
                        if (message.getSenderUserId().equals(App.getInstance().getUserId_2())) {
                            time = DateUtils.getTimeString(message.getSentTime());
                        } else {
                            time = DateUtils.getTimeString(message.getReceivedTime());
                        }
                        tvTime.setText(time);
                        SPUtils.saveString(getActivity(), "time", time);
                    }
                });
                // Image messages show a fixed label and are not saved, so after a restart the row
                // shows the last text message instead.
                if (message.getContent() instanceof ImageMessage) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRongyunMsg.setText("图片");
                        }
                    });
                }
                //判断消息类型
                if (message.getContent() instanceof TextMessage) {
                    final TextMessage textMessage = (TextMessage) message.getContent();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRongyunMsg.setText(textMessage.getContent());
                            SPUtils.saveString(getActivity(), "text", textMessage.getContent());
                        }
                    });
                }
                return false;
            }
        });

        // Outgoing messages update the same row as incoming ones. onSend returns the message
        // unchanged, so sending goes ahead.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            //消息被发出时触发
            @Override
            public Message onSend(final Message message) {
                isHaveHistoryMsg = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(DateUtils.getTimeString(message.getSentTime()));
                        SPUtils.saveString(getActivity(), "time", DateUtils.getTimeString(message.getSentTime()));
                        // Reloads the latest conversation message, passing the teacher id already
                        // held in the field, which getHistoryOneMsg stores back unchanged.
                        getHistoryOneMsg(teacherrongyunid);
                    }
                });
                if (message.getContent() instanceof ImageMessage) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRongyunMsg.setText("图片");
                        }
                    });
                }
                //判断消息类型
                if (message.getContent() instanceof TextMessage) {
                    final TextMessage textMessage = (TextMessage) message.getContent();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvRongyunMsg.setText(textMessage.getContent());
                            SPUtils.saveString(getActivity(), "text", textMessage.getContent());
                        }
                    });
                }
                return message;
            }

            //消息发送成功后触发
            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
        // 很不幸，自己的账号在别的地方登录了...
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only a kick caused by a login on another client is acted on:
                // OtherLoginEvent("0") is posted for another component to handle, and all other
                // states are ignored.
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        EventBus.getDefault().post(new OtherLoginEvent("0"));
                        break;
                }
            }
        });
    }

    /**
     * 融云的监听和定位比页面活得久: 页面销毁时放掉 (再建页面时 setOthers、setListener 重新设)
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the exact observer saved in setOthers; a new instance would not match the
        // registered one.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        RongIM.setOnReceiveMessageListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        mLocationManager.removeUpdates(locationListener);
    }

    /**
     * Teacher chat id taken from the token response. It is kept so the send listener can call
     * getHistoryOneMsg with it.
     */
    private String teacherrongyunid;

    /**
     * The id argument is only stored in the field; the preview comes from the first conversation
     * that getConversationList returns. Both queries are asynchronous, and an error in either
     * leaves the row unchanged.
     */
    private void getHistoryOneMsg(final String teacherrongyunid) {

        this.teacherrongyunid = teacherrongyunid;

        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // An empty list leaves the row showing whatever was restored from preferences.
                if (EmptyUtil.isEmpty(conversations)) {
                    isHaveHistoryMsg = false;
                } else {
                    isHaveHistoryMsg = true;
                    Conversation conversation = conversations.get(0);
                    // Asks for one message (count 1) from that conversation, queried as a private
                    // conversation.
                    RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), 1, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(final List<Message> messages) {
                            Log.e("qyh", "111=" + DateUtils.getTimeString(messages.get(0).getSentTime()));
                            // Unlike the listeners, this path does not save the preview text or
                            // time to preferences.
                            tvTime.setText(DateUtils.getTimeString(messages.get(0).getSentTime()));
                            MessageContent content = messages.get(0).getContent();
                            if (content instanceof ImageMessage) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvRongyunMsg.setText("图片");
                                    }
                                });
                            }
                            //判断消息类型
                            if (content instanceof TextMessage) {
                                final TextMessage textMessage = (TextMessage) content;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvRongyunMsg.setText(textMessage.getContent());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        LogUtils.e("-----》》》开始获取历史消息");
    }

    /**
     * Shows the loading indicator before sending the token request (code 2); httpResponse
     * dismisses it on any response.
     */
    private void getRongYunToken() {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<RongYunTokenBean>> rongyunToken = RtRxOkHttp.getApiService().getRongyunToken(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(rongyunToken, this, 2);

    }

    @OnClick({R.id.ll_chat, R.id.ll_notice, R.id.ll_food_aweek, R.id.ll_weather, R.id.ll_active})
    public void onClick(View v) {
        // Each counted row hides its badge before opening its list, and the badge stays hidden
        // until the next code 1 response. The weather row has no badge.
        switch (v.getId()) {
            case R.id.ll_chat:
                // Maps each conversation type to its aggregate flag for the conversation list:
                // push and system types are true, so the list groups them, and every other type is
                // false, so it is listed per conversation.
                Map<String, Boolean> map = new HashMap<>();
                map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                map.put(Conversation.ConversationType.DISCUSSION.getName(), false);
                map.put(Conversation.ConversationType.GROUP.getName(), false);
                map.put(Conversation.ConversationType.CHATROOM.getName(), false);
                map.put(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), false);
                map.put(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), false);
                map.put(Conversation.ConversationType.PUBLIC_SERVICE.getName(), false);
                map.put(Conversation.ConversationType.ENCRYPTED.getName(), false);
                map.put(Conversation.ConversationType.RTC_ROOM.getName(), false);
                map.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
                map.put(Conversation.ConversationType.SYSTEM.getName(), true);
                RongIM.getInstance().startConversationList(getActivity(), map);

                break;
            case R.id.ll_notice:
                tvMsgGonggaoReddot.setVisibility(View.GONE);
                toActivity(NoticeListActivity.class);
                break;

            case R.id.ll_food_aweek:
                tvMsgFoodReddot.setVisibility(View.GONE);
                toActivity(FoodAweekActivity.class);
                break;

            case R.id.ll_weather:
                toActivity(WeacherActivity.class);
                break;

            case R.id.ll_active:
                tvMsgActivityReddot.setVisibility(View.GONE);
                toActivity(ActivityListActivity.class);
                break;
        }
    }

    /**
     * Posts the login type as a string together with the token; the answer, code 1, fills the
     * notice, recipe and activity rows.
     */
    public void getUnreadMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<UnreadMessageBean>> unreadMessage = RtRxOkHttp.getApiService().getUnreadMessage(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(unreadMessage, this, 1);
    }

    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestCode) {
        dismissLoading();
        if (isSuccess) {
            switch (requestCode) {
                case 1:
                    BaseModel<UnreadMessageBean> unreadModel = (BaseModel<UnreadMessageBean>) response;
                    // Server code 0 means success; any other value shows the server's msg as a
                    // toast.
                    if (unreadModel.code == 0) {
                        // For example, unread 3 shows a "3" badge, while 0 or a negative count
                        // hides it. The title and time are set whatever the count; the recipe and
                        // activity blocks below follow the same rule.
                        if (unreadModel.data.getAnnouncement().getUnread() <= 0) {
                            tvMsgGonggaoReddot.setVisibility(View.GONE);
                        } else {
                            tvMsgGonggaoReddot.setVisibility(View.VISIBLE);
                            tvMsgGonggaoReddot.setText("" + unreadModel.data.getAnnouncement().getUnread());
                        }
                        tvGonggaoMsg.setText(unreadModel.data.getAnnouncement().getTitle());
                        tvMsgGonggaoTime.setText(unreadModel.data.getAnnouncement().getTime());
                        if (unreadModel.data.getRecipe().getUnread() <= 0) {
                            tvMsgFoodReddot.setVisibility(View.GONE);
                        } else {
                            tvMsgFoodReddot.setVisibility(View.VISIBLE);
                            tvMsgFoodReddot.setText("" + unreadModel.data.getRecipe().getUnread());
                        }
                        tvFoodMsg.setText(unreadModel.data.getRecipe().getTitle());
                        tvMsgFoodTime.setText(unreadModel.data.getRecipe().getTime());
                        if (unreadModel.data.getActivity().getUnread() <= 0) {
                            tvMsgActivityReddot.setVisibility(View.GONE);
                        } else {
                            tvMsgActivityReddot.setVisibility(View.VISIBLE);
                            tvMsgActivityReddot.setText("" + unreadModel.data.getActivity().getUnread());
                        }
                        tvHuodongMsg.setText(unreadModel.data.getActivity().getTitle());
                        tvMsgActivityTime.setText(unreadModel.data.getActivity().getTime());

                    } else {
                        toastMsg(unreadModel.msg);
                    }
                    break;

                case 2:
                    final BaseModel<RongYunTokenBean> rongYunTokenBeanBaseModel = (BaseModel<RongYunTokenBean>) response;
                    if (rongYunTokenBeanBaseModel.code == 0) {
                        App.getInstance().setRongYunToken(rongYunTokenBeanBaseModel.data.getToken());
                        // On success, the current user's profile is requested (code 12), a
                        // provider is registered for later profile lookups, and the latest message
                        // preview is loaded. Connection errors and a rejected token only show a
                        // toast.
                        RongIM.connect(rongYunTokenBeanBaseModel.data.getToken(), new RongIMClient.ConnectCallbackEx() {
                            @Override
                            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus arg0) {
                                //rongyun数据库打开
                            }

                            @Override
                            public void onSuccess(String userid) {
                                //rongyun连接成功
                                LogUtils.e("rongyun 连接融云服务器 on success:" + userid);
                                getRongYunUserInfoHttpNoPrivider(rongYunTokenBeanBaseModel.data.getUser_id());
                                // The provider returns null at once and fetches the profile
                                // asynchronously; the code 3 response then puts it into the user
                                // info cache. The false flag tells the library not to cache
                                // provided info itself.
                                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {//传入当前用户信息
                                    @Override
                                    public UserInfo getUserInfo(String userId) {
                                        uid = userId;
                                        getRongYunUserInfoHttp(userId);

                                        return null;
                                    }
                                }, false);
                                getHistoryOneMsg(rongYunTokenBeanBaseModel.data.getTeacher_rongyun_id());

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                toastMsg("rongyun" + "onError:" + errorCode.getMessage());//连接失败
                            }

                            @Override
                            public void onTokenIncorrect() {
                                toastMsg("rongyun " + "onTokenIncorrect");//TOKEN过期
                            }

                        });
                    } else {
                        toastMsg(rongYunTokenBeanBaseModel.msg);
                    }

                    break;

                case 3:
                    BaseModel<UserInfoBean> userInfoModel = (BaseModel<UserInfoBean>) response;
                    if (userInfoModel.code == 0) {

                        String rongyunid;
                        String username;
                        String useravatar;

                        // The profile comes from the parent record when that record has a
                        // username, and from the teacher record otherwise.
                        if (userInfoModel.data.getParent().getUsername() != null) {

                            rongyunid = userInfoModel.data.getParent().getRongyunid();
                            username = userInfoModel.data.getParent().getUsername();
                            useravatar = userInfoModel.data.getParent().getUseravatar();

                        } else {

                            rongyunid = userInfoModel.data.getTeacher().getRongyunid();
                            username = userInfoModel.data.getTeacher().getUsername();
                            useravatar = userInfoModel.data.getTeacher().getUseravatar();
                        }
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongyunid, username, Uri.parse(useravatar)));

                    } else {
                        toastMsg(userInfoModel.msg);
                    }
                    break;

                case 6:
                    // The weather response reports success through its own ret field, where 200
                    // means success, not through BaseModel.code.
                    WeatherOneDay weatherOneDay = (WeatherOneDay) response;
                    if (weatherOneDay.getRet() == 200) {

                        weatherOneDay.getData().getNow().getDetail();
                        // The date label shows today's date as formatted by DateUtils, next to the
                        // current weather text.
                        tvWeatherDate.setText(DateUtils.getTimeToday());
                        tvWeacherMsg.setText(weatherOneDay.getData().getNow().getCity().getWeather());

                    } else {
                        toastMsg("获取天气失败！");
                    }
                    break;
                case 12:
                    BaseModel<UserInfoBean> currentUserModel = (BaseModel<UserInfoBean>) response;
                    if (currentUserModel.code == 0) {

                        String rongyunid;
                        String username;
                        String useravatar;

                        // Same parent-or-teacher choice as code 3, but this profile also becomes
                        // the current user. Its id and name are saved under "rongyunid" and
                        // "rongyunname", and user info is attached to outgoing messages.
                        if (currentUserModel.data.getParent().getUsername() != null) {

                            rongyunid = currentUserModel.data.getParent().getRongyunid();
                            username = currentUserModel.data.getParent().getUsername();
                            useravatar = currentUserModel.data.getParent().getUseravatar();

                        } else {

                            rongyunid = currentUserModel.data.getTeacher().getRongyunid();
                            username = currentUserModel.data.getTeacher().getUsername();
                            useravatar = currentUserModel.data.getTeacher().getUseravatar();
                        }
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongyunid, username, Uri.parse(useravatar)));
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(rongyunid, username, Uri.parse(useravatar)));
                        SPUtils.saveString(getActivity(), "rongyunid", rongyunid);
                        SPUtils.saveString(getActivity(), "rongyunname", username);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    } else {
                        toastMsg(currentUserModel.msg);
                    }
                    break;

                case 7:
                    UpLoadInfo upLoadInfo = (UpLoadInfo) response;
                    UpLoadInfo.DataBean dataBean = upLoadInfo.getData();
                    // A null data block means no newer version: a toast is shown and the method
                    // returns before the popup.
                    if (dataBean == null) {
                        Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UpLoadInfo.AppMarketUrlBean app_market_url = upLoadInfo.getApp_market_url();
                    // Passes the upgrade flag on; only the value 1 makes the confirm button open a
                    // market.
                    setPopu(dataBean.getUpgrade(), app_market_url);

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The popup is anchored to messageLl, so the view must still be bound when the version
     * response arrives. Close always dismisses; confirm opens the market and dismisses only when
     * upgrade is 1.
     */
    private void setPopu(int upgrade, UpLoadInfo.AppMarketUrlBean appMarketUrl) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.update_popup_dialog, null);
        TextView tvClose = (TextView) inflate.findViewById(R.id.tv_close);
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(messageLl, Gravity.CENTER, 0, 0);
        tvClose.setOnClickListener(v -> popupWindow.dismiss());
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (upgrade == 1) {

                    goToAppMarket(getActivity());

                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Sends the same lookup as getRongYunUserInfoHttpNoPrivider. Code 3 only refreshes the user
     * info cache, while code 12 also makes the profile the current user.
     */
    public void getRongYunUserInfoHttp(String rongyuninfoid) {

        Map<String, Object> map = new HashMap<>();
        map.put("rongyunid", rongyuninfoid);

        Observable<BaseModel<UserInfoBean>> rongYunMsg = RtRxOkHttp.getApiService().getRongYunMsg(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(rongYunMsg, this, 3);
    }

    public void getRongYunUserInfoHttpNoPrivider(String rongyuninfoid) {

        Map<String, Object> map = new HashMap<>();
        map.put("rongyunid", rongyuninfoid);

        Observable<BaseModel<UserInfoBean>> rongYunMsg = RtRxOkHttp.getApiService().getRongYunMsg(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(rongYunMsg, this, 12);
    }

    /**
     * 开启定位
     */
    public void startLocate() {
        // Uses only the network provider. If that provider is off, a toast asks the user to enable
        // location; if neither fine nor coarse permission is granted, the method returns without
        // requesting updates, and no weather is fetched.
        Log.e("xyh", "startLocate：");
        //获取地理位置管理器
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isOpen) {
            Log.e("xyh", "providerEnabled：");
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A minimum time of 5 ms and a minimum distance of 0 ask for fixes as often as the
            // provider delivers them; the listener unregisters after the first accepted fix.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5, 0, locationListener);
        } else {
            Toast.makeText(getActivity(), "请打开GPS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Market package names, chosen by device brand in goToAppMarket.
     */
    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    /**
     * Fallback download address, opened through a view intent when no matching market can handle
     * the market URI.
     */
    private static final String WEB_YINGYONGBAO_MARKET_URL = "https://apk-host.example/uploads/apk/app-release.apk";

    /**
     * 按当前经纬度获取当天天气
     */
    private void getOneDayGps() {

        // lat and lng come from Constant, which onLocationChanged writes just before calling this
        // method; needday and from are fixed query values.
        Map<String, Object> map = new HashMap<>();
        map.put("lat", Constant.wd);
        map.put("lng", Constant.jd);
        map.put("needday", "1");
        map.put("from", "gps");
        // Uses a separate weather API service; the answer is handled as code 6.
        Observable<WeatherOneDay> weatherOndayGps = RtRxOkHttp.getApiServiceNewWeather().getWeatherOndayGps(map);
        RtRxOkHttp.getInstance().createRtRx(weatherOndayGps, this, 6);

    }

    public void goToAppMarket(Context context) {

        try {
            // The brand is upper-cased so matching ignores case; for example, a brand reported as
            // "Redmi" becomes "REDMI" and maps to MARKET_PKG_NAME_MI. Any unknown brand takes the
            // last constant.
            String brand = SystemUtil.getDeviceBrand().toUpperCase();
            String marketPackageName;
            if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
                marketPackageName = MARKET_PKG_NAME_HUAWEI;
            } else if ("OPPO".equals(brand)) {

                marketPackageName = MARKET_PKG_NAME_OPPO;

            } else if ("VIVO".equals(brand)) {

                marketPackageName = MARKET_PKG_NAME_VIVO;

            } else if ("XIAOMI".equals(brand) || "REDMI".equals(brand)) {

                marketPackageName = MARKET_PKG_NAME_MI;

            } else if ("MEIZU".equals(brand)) {

                marketPackageName = MARKET_PKG_NAME_MEIZU;

            } else {

                marketPackageName = MARKET_PKG_NAME_YINGYONGBAO;
            }

            // The details URI always names this app's own package id.
            Uri uri = Uri.parse("market://details?id=com.pridatec.haibei");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager manager = context.getPackageManager();
            // Among activities that can open the market URI, only one from the chosen market
            // package is started, explicitly by component. The match compares the lower-cased
            // package name.
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
            if (infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo resolveInfo = infos.get(i);
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (packageName.toLowerCase().equals(marketPackageName)) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                        intent1.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                        context.startActivity(intent1);
                        return;
                    }
                }
            }
            // When no matching market is installed, the web download is opened instead; any
            // exception above takes the same path.
            goToYingYongBaoWeb(context);
        } catch (Exception e) {
            e.printStackTrace();
            goToYingYongBaoWeb(context);
        }
    }

    /**
     * Errors here, such as having no activity to handle the URI, are only printed.
     */
    public void goToYingYongBaoWeb(Context context) {
        try {
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


}
