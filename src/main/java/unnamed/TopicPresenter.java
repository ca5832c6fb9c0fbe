/*
 * Connects a TopicView to TopicApi: each public method issues one request and reports the outcome
 * to the view. likeTopic and followUser pass back only a success or failure boolean. loadTopicList
 * reports loading, then a list, an empty state or an error. The loading flag is the only shared
 * state and allows at most one list request per presenter at a time.
 */
package unnamed;

import android.util.Log;

import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.view.TopicView;
import com.obraren.tool.network.response.IResponse;

public class TopicPresenter {

    /**
     * True from the start of loadTopicList until either callback runs; further loadTopicList calls
     * are ignored meanwhile, even for a different page.
     */
    private boolean loading;
    private TopicView view;

    public TopicPresenter(TopicView view) {
        loading = false;
        this.view = view;
    }

    /**
     * 点赞或取消点赞主题课
     * @param topicId 主题课ID.
     * @param pubUserId 主题课发布用户ID.
     * @param like 是否需要点赞, (true-点赞, false-取消点赞)
     */
    public void likeTopic(final long topicId, final long pubUserId, final boolean like) {
        TopicApi.likeTopic(topicId, pubUserId, like, new IResponse<Object>() {
            @Override
            public void onFailure(String code, String msg) {
                Log.d("lzrtag", "点赞失败! topicId = " + topicId + ", pubUserId = " + pubUserId + ", like = " + like);
                // The error code and message are not passed on; the view only receives false.
                view.onLike(false);
            }

            @Override
            public void onSuccess(Object data) {
                Log.d("lzrtag", "点赞成功! topicId = " + topicId + ", pubUserId = " + pubUserId + ", like = " + like);
                view.onLike(true);
            }
        });
    }

    /**
     * 关注或取消关注用户
     * @param followedId 目标用户ID.
     * @param follow 是否需要关注, (true-关注, false-取消关注)
     */
    public void followUser(final long followedId, final boolean follow) {
        TopicApi.followUser(followedId, follow, new IResponse<Object>() {
            @Override
            public void onFailure(String code, String msg) {
                Log.d("lzrtag", "关注失败! followedId = " + followedId + ", follow = " + follow);
                view.onFollow(false);
            }

            @Override
            public void onSuccess(Object data) {
                Log.d("lzrtag", "关注成功! followedId = " + followedId + ", follow = " + follow);
                view.onFollow(true);
            }
        });
    }

    /**
     * 加载网络主题课程列表
     * @param page 页码
     */
    public void loadTopicList(final int page) {
        // A call made while a list request is pending returns silently, without onLoading. Like
        // and follow calls have no such guard.
        if (loading) {
            return;
        }

        loading = true;

        if (view != null) {
            view.onLoading();
        }

        TopicApi.getTopicList(page, new IResponse<TopicRecordListBean>() {
            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                view.onError();
            }

            @Override
            public void onSuccess(TopicRecordListBean data) {
                loading = false;
                // A null response, a null list or an empty list all go to onEmpty; only a list
                // with at least one record reaches onLoadTopicList.
                if (data != null && data.getTopicRecordList() != null && data.getTopicRecordList().size() > 0) {
                    view.onLoadTopicList(data.getTopicRecordList());
                } else {
                    view.onEmpty();
                }
            }
        });
    }

}
