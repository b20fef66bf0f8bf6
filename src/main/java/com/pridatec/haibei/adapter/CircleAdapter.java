/*
 * Binds each feed post (DynamucListBean): author, text, time and avatar, a delete button for the
 * teacher's own posts, a like list, its media, and a flattened comment thread. Media takes one of
 * two forms: if the first file is a video, a square video thumbnail; otherwise a nine-image grid.
 * The snsBtn popup offers like/unlike and comment, and tapping a comment starts a reply. Both
 * paths set fields on the item (isComment, commentid) and on mUser, then report through
 * MyPopClickListener. The static type field is rewritten on every bind, so it reflects the row
 * bound last.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.MyNameCardActivity;
import com.pridatec.haibei.activity.VideoActivity;
import com.pridatec.haibei.activity.WebActivity;
import com.pridatec.haibei.bean.ActionItem;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.bean.FavortItem;
import com.pridatec.haibei.dialog.FavortListView;
import com.pridatec.haibei.dialog.SnsPopupWindow;
import com.pridatec.haibei.presenter.CirclePresenter;
import com.pridatec.haibei.utils.CommonUtil;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.ScreenUtils;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<DynamucListBean, BaseViewHolder> {
    /**
     * Static, so every CircleAdapter instance shares it; each bind sets it to the row's type.
     */
    public static int type;//判断动态类别
    /**
     * Overwritten on each bind, so it points at the avatar of the row bound most recently, not at
     * any particular row.
     */
    public RoundImageView rv_circle_photo;
    /**
     * Set to the name of the commenter being replied to when a comment is tapped; the listener can
     * read it back through getmUser.
     */
    public String mUser;
    /**
     * When true, the delete button is hidden on every row, whatever the user's role.
     */
    public boolean isMsg = false;
    private CirclePresenter mPresenter;
    private NineGridView nine_pic;
    private PictureAdapter pictureAdapter;

    public CircleAdapter(int layoutResId, @Nullable List<DynamucListBean> data) {
        super(layoutResId, data);
    }

    public String getmUser() {
        return mUser;
    }

    public void setmUser(String mUser) {
        this.mUser = mUser;
    }

    private ImageView snsBtn;

    @Override
    protected void convert(BaseViewHolder helper, final DynamucListBean item) {
        // Taps on the delete button go to the adapter's child-click listener, not to a handler
        // here.
        helper.addOnClickListener(R.id.tv_delete);
        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_dynamic_text, item.getDynamic_text());
        helper.setText(R.id.tv_time, item.getCreate_time());
        type = item.getType();

        // In this holder API the second argument of setGone means "visible", so empty post text
        // hides the text view.
        if (EmptyUtil.isEmpty(item.getDynamic_text())) {
            helper.setGone(R.id.tv_dynamic_text, false);
        } else {
            helper.setGone(R.id.tv_dynamic_text, true);
        }
        rv_circle_photo = helper.getView(R.id.rv_circle_photo);
        App.setImage(mContext, item.getUseravatar(), rv_circle_photo);

        // is_me is checked for null first because it is a boxed value; delete shows only for a
        // teacher, on their own post, outside message mode.
        if (App.getInstance().isTeacher() && item.getIs_me() != null && item.getIs_me() == 1 && !isMsg) {
            helper.setGone(R.id.tv_delete, true);
        } else {
            helper.setGone(R.id.tv_delete, false);
        }
        // Type 3 posts get no avatar tap; the listener is cleared so a recycled row keeps none
        // from an earlier post.
        if (type != 3) {
            rv_circle_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(new Intent(mContext, MyNameCardActivity.class).putExtra("rongyunid", item.getRongyun_id()));
                }
            });
        } else {
            rv_circle_photo.setOnClickListener(null);
        }
        ImageView snsBtn = helper.getView(R.id.snsBtn);
        //转换评论点赞
        FavortListView favortListTv = helper.getView(R.id.favortListTv);
        List<FavortItem> mFavorters = new ArrayList<>();

        View likeBaseline = helper.getView(R.id.v_like_baseline);
        // A new FavortListAdapter is built on each bind from the like ids and names, and the
        // divider starts visible here; it is adjusted again at the end of convert.
        if (!EmptyUtil.isEmpty(item.getLike_list())) {
            for (DynamucListBean.LikeBean bean : item.getLike_list()) {
                mFavorters.add(new FavortItem(bean.getId(), bean.getName()));
            }
            likeBaseline.setVisibility(View.VISIBLE);
            favortListTv.setVisibility(View.VISIBLE);
            FavortListAdapter favortListAdapter = new FavortListAdapter();
            //给集合赋值
            favortListAdapter.setDatas(mFavorters);
            favortListTv.setAdapter(favortListAdapter);
            favortListAdapter.notifyDataSetChanged();
        } else {
            likeBaseline.setVisibility(View.GONE);
            favortListTv.setVisibility(View.GONE);
        }

        snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(item, v);
            }
        });
        nine_pic = helper.getView(R.id.nine_pic);
        // The grid gets this row's type, and its onToAdapter hook opens WebActivity with the
        // post's creation time.
        nine_pic.setType(type);
        nine_pic.setOnToAdapter(new NineGridView.onToAdapter() {
            @Override
            public void onAdapter(Context mContext) {
                ActivityUtils.startActivity(new Intent(mContext, WebActivity.class).putExtra("dataTime", item.getCreate_time()));
            }
        });

        FrameLayout rlVideoContainer = helper.getView(R.id.rl_video_container);
        ImageView ivVideoPhoto = helper.getView(R.id.iv_video);
        // Only the first file decides the media form; a video first file hides the grid even if
        // more files follow.
        if (!Utils.isEmptyList(item.getDynamic_file())) {
            String imgPath = item.getDynamic_file().get(0);
            if (CommonUtil.isUrlVideo(imgPath)) {
                ViewGroup.LayoutParams params = rlVideoContainer.getLayoutParams();
                // The container is made square at half the screen width, e.g. a 1080 px screen
                // gives 540 x 540.
                params.width = ScreenUtils.getScreenWidth(mContext) / 2;
                params.height = params.width;
                rlVideoContainer.setLayoutParams(params);
                rlVideoContainer.setVisibility(View.VISIBLE);
                nine_pic.setVisibility(View.GONE);
                // The thumbnail is loaded from the video address with a frame-request query
                // appended, so no separate cover image is needed.
                App.setImage(mContext, item.getDynamic_file().get(0) + "?vframe/jpg/offset/1", ivVideoPhoto);
                //展示视频与缩略图一致
                rlVideoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("video", imgPath);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                rlVideoContainer.setVisibility(View.GONE);
                nine_pic.setVisibility(View.VISIBLE);
                //图片列表
                final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                List<String> dynamic_file = item.getDynamic_file();
                if (dynamic_file != null) {
                    for (String itemImg : dynamic_file) {
                        ImageInfo info = new ImageInfo();
                        // The thumbnail uses the address with a resize query appended, while the
                        // full-size preview uses the plain address.
                        info.setThumbnailUrl(itemImg + "?imageView2/2/w/240");
                        info.setBigImageUrl(itemImg);
                        imageInfo.add(info);
                    }
                }
                nine_pic.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }

        } else {
            // A post with no files hides both the video container and the grid.
            rlVideoContainer.setVisibility(View.GONE);
            nine_pic.setVisibility(View.GONE);
        }

        // The nested replies are flattened into one list so a single vertical RecyclerView can
        // show the whole thread.
        final ArrayList<DynamucListBean.SonBean> listData = new ArrayList<>();
        buildListData(listData, item.getComment_list());

        RecyclerView rvComment = helper.getView(R.id.rv_comment);
        if (EmptyUtil.isEmpty(listData)) {
            rvComment.setVisibility(View.GONE);
        } else {
            rvComment.setVisibility(View.VISIBLE);
            // A new layout manager and CircleCommentAdapter are created on each bind, so the
            // comment list never keeps state from an earlier post.
            LinearLayoutManager mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvComment.setLayoutManager(mManager);
            CircleCommentAdapter circleCommentAdapter = new CircleCommentAdapter(R.layout.item_circle_comment, listData);
            rvComment.setAdapter(circleCommentAdapter);
            circleCommentAdapter.setOnMyCommentClickListener(new CircleCommentAdapter.MyCommentClickListener() {
                @Override
                public void onCommentClick(String commentid, String toName) {
                    // Tapping a comment switches the item into reply mode, storing the target
                    // comment id and putting the commenter's name in mUser before the listener is
                    // called.
                    item.isComment = true;//是回复别人的评论
                    item.commentid = commentid;
                    mUser = toName;
                    if (myPopClickListener != null) {
                        myPopClickListener.onPopCommentClick(item);
                    }
                }
            });
        }
        LinearLayout ll_circle = helper.getView(R.id.ll_circle);
        // Visibility is settled again here because the like and comment blocks were each set
        // without knowing about the other; the divider shows only when both exist.
        if (EmptyUtil.isEmpty(item.getLike_list()) && EmptyUtil.isEmpty(listData)) {
            ll_circle.setVisibility(View.GONE);
        } else {
            ll_circle.setVisibility(View.VISIBLE);

            //有点赞无评论
            if (!EmptyUtil.isEmpty(item.getLike_list()) && EmptyUtil.isEmpty(listData)) {
                likeBaseline.setVisibility(View.GONE);
                favortListTv.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
            }
            //无点赞有评论
            if (EmptyUtil.isEmpty(item.getLike_list()) && !EmptyUtil.isEmpty(listData)) {
                likeBaseline.setVisibility(View.GONE);
                favortListTv.setVisibility(View.GONE);
                rvComment.setVisibility(View.VISIBLE);
            }

            //点赞评论均有
            if (!EmptyUtil.isEmpty(item.getLike_list()) && !EmptyUtil.isEmpty(listData)) {
                likeBaseline.setVisibility(View.VISIBLE);
                favortListTv.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.VISIBLE);
            }
        }
    }

    //@function 创建最新评论列表数据
    public void buildListData(ArrayList<DynamucListBean.SonBean> listData, List<DynamucListBean.SonBean> list) {
        // Walks the list pre-order: each comment is added, followed at once by all its nested
        // replies. Example: comment A with replies B (which has reply C) and D gives A, B, C, D. A
        // null list adds nothing.
        if (listData == null) {
            return;
        }
        if (list != null) {
            for (DynamucListBean.SonBean info : list) {
                listData.add(info);
                //回复的几种情况
                if (info.getSon() != null) {
                    buildListData(listData, info.getSon());
                }
            }
        }
    }

    //@function 显示评论点赞
    private void showPop(final DynamucListBean item, View v) {
        LogUtils.e("dfsf:" + App.getInstance().getUserId_2());
        SnsPopupWindow mSnsPopupWindow = new SnsPopupWindow(mContext);
        // The post counts as liked when any like entry's id matches the current user's id.
        boolean isZaned = false;
        if (!EmptyUtil.isEmpty(item.getLike_list())) {
            for (DynamucListBean.LikeBean like : item.getLike_list()) {
                if (like.getId().equals(App.getInstance().getUserId_2())) {
                    isZaned = true;
                }
            }
        }

        if (isZaned) {
            // The first action toggles between unlike and like, and update() redraws the popup
            // with the new title.
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "取消点赞";
        } else {
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "点赞";
        }
        mSnsPopupWindow.update();
        // Copied into an effectively final local so the anonymous listener below can read it.
        boolean finalIsZaned = isZaned;


        mSnsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            private DynamucListBean dynamucListBean;

            @Override
            public void onItemClick(ActionItem actionitem, int position) {
                // Position 0 is the like action, sent as cancel or like depending on the state
                // found above. Any other position starts a new comment on the post, so isComment
                // is reset to false.
                if (position == 0) {
                    if (myPopClickListener != null) {
                        if (finalIsZaned) {
                            //取消点赞
                            myPopClickListener.onPopZanCancelClick(item, position);
                        } else {
                            //点赞
                            myPopClickListener.onPopZanClick(item, position);
                        }
                    }
                } else {
                    item.isComment = false;
                    if (myPopClickListener != null) {
                        myPopClickListener.onPopCommentClick(item);
                    }
                }
            }
        });
        // The popup is anchored to the tapped snsBtn.
        mSnsPopupWindow.showPopupWindow(v);
    }

    /**
     * May stay null; every call site checks it before use, so popup and comment taps then do
     * nothing.
     */
    private MyPopClickListener myPopClickListener;

    public void setOnMyPopClickListener(MyPopClickListener myPopClickListener) {
        this.myPopClickListener = myPopClickListener;
    }

    public interface MyPopClickListener {
        void onPopZanClick(DynamucListBean dynamucListBean, int position);

        void onPopZanCancelClick(DynamucListBean dynamucListBean, int position);

        void onPopCommentClick(DynamucListBean dynamucListBean);
    }
}
