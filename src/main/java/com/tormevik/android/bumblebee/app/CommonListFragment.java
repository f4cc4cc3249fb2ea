/*
 * Shows a paged list loaded from a server, and swaps to a pull-to-refresh blank view when there is
 * no data. The fragment is configured through Builder, whose values applyBuilder copies into
 * fields. After the view is created, setupViews binds the views, pushes the stored blank settings
 * onto them, attaches the adapter and wires the listeners. Pull-to-refresh and load-more both go
 * through loadPage. loadPage either hands off to a RequestProxy or sends an ApiRequest whose
 * callbacks call stopLoading and bindData. dataList is the one list shared with the adapter, and
 * currentPage and loadingPage track paging between calls.
 */
package com.tormevik.android.bumblebee.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.resources.R;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.TimeUtils;
import apl.compact.widget.XListView;
import com.tormevik.android.common.resource.adapter.CommonAdapter;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonListFragment<D> extends CommonFragment implements XListView.IXListViewListener{


    /**
     * Each setter stores one value and returns this, so calls can be chained before build. Int
     * fields left unset stay 0, which the fragment reads as "not set". For example, pageSize 0
     * becomes 10 in loadPage, and a resource id of 0 is skipped in applyBlankViews.
     */
    public static final class Builder implements Serializable {

        private CommonAdapter adapter;
        private TextView tvBlank;
        private int blankImageResId;
        private Drawable blankImageDrawable;
        private CharSequence blankText;
        private View blankContentView;
        private int blankContentViewLayoutId;
        private View listHeaderView;
        private boolean refreshAfterCreated;
        private int pageSize;
        private Type typeOfT;
        private String url;
        private RequestCallback requestCallback;
        private RequestProxy requestProxy;
        private RequestParamsProvider requestParamsProvider;
        private AdapterView.OnItemClickListener onItemClickListener;
        private AdapterView.OnItemLongClickListener onItemLongClickListener;

        @NonNull
        public Builder setAdapter(@NonNull CommonAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        @NonNull
        public Builder setTvBlank(@NonNull TextView tvBlank) {
            this.tvBlank = tvBlank;
            return this;
        }

        @NonNull
        public Builder setBlankImage(@IdRes int blankImageResId) {
            this.blankImageResId = blankImageResId;
            return this;
        }

        @NonNull
        public Builder setblankImageDrawable(@NonNull Drawable blankImageDrawable) {
            this.blankImageDrawable = blankImageDrawable;
            return this;
        }

        @NonNull
        public Builder setblankText(@NonNull CharSequence blankText) {
            this.blankText = blankText;
            return this;
        }

        @NonNull
        public Builder setBlankContentView(@NonNull View blankContentView) {
            this.blankContentView = blankContentView;
            return this;
        }

        /**
         * If both overloads are used, applyBlankViews applies the View first and then inflates
         * this layout. Each step clears the container, so the layout is what stays shown.
         */
        @NonNull
        public Builder setBlankContentView(@IdRes int blankContentViewLayoutId) {
            this.blankContentViewLayoutId = blankContentViewLayoutId;
            return this;
        }

        @NonNull
        public Builder setListHeaderView(@NonNull View listHeaderView) {
            this.listHeaderView = listHeaderView;
            return this;
        }

        @NonNull
        public Builder setRefreshAfterCreated(boolean refreshAfterCreated) {
            this.refreshAfterCreated = refreshAfterCreated;
            return this;
        }

        @NonNull
        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        @NonNull
        public Builder setTypeOfT(@NonNull Type typeOfT) {
            this.typeOfT = typeOfT;
            return  this;
        }

        @NonNull
        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestCallback(@NonNull RequestCallback requestCallback) {
            this.requestCallback = requestCallback;
            return this;
        }

        @NonNull
        public Builder setRequestProxy(@NonNull RequestProxy requestProxy) {
            this.requestProxy = requestProxy;
            return this;
        }

        @NonNull
        public Builder setOnItemClickListener(@NonNull AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        @NonNull
        public Builder setOnItemLongClickListener(@NonNull AdapterView.OnItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
            return this;
        }

        @NonNull
        public Builder setRequestParamsProvider(@NonNull RequestParamsProvider requestParamsProvider) {
            this.requestParamsProvider = requestParamsProvider;
            return this;
        }

        @NonNull
        public CommonListFragment build() {
            CommonListFragment fragment = new CommonListFragment();
            fragment.applyBuilder(this);
            return fragment;
        }
    }


    /**
     * These views are null until bindViews runs, which is why the public blank setters check them
     * for null before touching them.
     */
    private XListView listView;
    private PullToRefreshScrollView scrollBlank;
    private LinearLayout blankContainer;
    private ImageView blankImage;
    private TextView blankText;

    private CommonAdapter<D, ?> adapter;//列表适配器

    private RequestCallback requestCallback;

    private RequestProxy requestProxy;

    private RequestParamsProvider requestParamsProvider;

    /**
     * When set, loadPage passes the page and size here and returns. On that path this class
     * neither binds data nor stops the loading animation; those happen only if bindData and
     * stopLoading are called from outside.
     */
    public interface RequestProxy {

        void sendRequest(int pageIndex, int pageSize);
    }

    /**
     * Replaces the default pageIndex/pageSize request parameters. A null result makes loadPage
     * throw NullPointerException.
     */
    public interface RequestParamsProvider {

        @NonNull
        RequestParams createParams(int pageIndex, int pageSize);
    }



    private int blankImageResId = 0;
    private Drawable blankImageDrawable =null;
    private CharSequence blankCharText = null;
    private View blankContentView = null;
    private int blankContentViewLayoutId = 0;

    private View listHeaderView = null;//HeaderView

    private boolean refreshAfterCreated;//创建成功后是否立即刷新
    /**
     * Updated only in bindData, so a failed load leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    private int currentPage = 1;//当前加载第几页列表（如果为刷新则为第一页）
    /**
     * Page of the most recent request, set before sending. stopLoading reads it to choose between
     * stopping the header and stopping the footer.
     */
    private int loadingPage = 1;
    private int pageSize = 10;//一页加载的数据量（默认每页10条）
    /**
     * The same list object is handed to the adapter in setupList. bindData changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<D> dataList = new ArrayList<>();//列表显示的数据

    private Type typeOfT;

    private String url;

    private AdapterView.OnItemClickListener onItemClickListener;

    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    private void applyBuilder(Builder builder) {

        this.adapter = builder.adapter;
        this.blankText = builder.tvBlank;

        this.blankImageResId = builder.blankImageResId;
        this.blankImageDrawable = builder.blankImageDrawable;
        this.blankCharText = builder.blankText;
        this.blankContentView = builder.blankContentView;
        this.blankContentViewLayoutId = builder.blankContentViewLayoutId;
        this.listHeaderView = builder.listHeaderView;
        this.refreshAfterCreated = builder.refreshAfterCreated;

        // This overwrites the default of 10 with the builder's value, which is 0 if setPageSize
        // was never called; loadPage restores 10 in that case.
        this.pageSize = builder.pageSize;
        this.typeOfT = builder.typeOfT;
        this.url = builder.url;
        this.requestProxy = builder.requestProxy;
        this.requestParamsProvider = builder.requestParamsProvider;

        this.onItemClickListener = builder.onItemClickListener;
        this.onItemLongClickListener = builder.onItemLongClickListener;
        this.requestCallback = builder.requestCallback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);

         return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }

    public void setupViews(View view) {

        // bindViews has to run first: setupList and bindListeners dereference listView and
        // scrollBlank, which bindViews assigns.
        bindViews(view);

        setupList();

        bindListeners();

    }

    private void bindViews(View view) {

        listView = (XListView) view.findViewById(R.id.listView);

        scrollBlank = (PullToRefreshScrollView) view.findViewById(R.id.pullScrollBlank);
        blankContainer = (LinearLayout) view.findViewById(R.id.lltBlankContent);
        blankImage = (ImageView) view.findViewById(R.id.imvBlank);
        blankText = (TextView) view.findViewById(R.id.tvBlank);
    }

    private void setupList() {

        // Blank settings given before the view existed were only stored; this pushes them onto the
        // views that were just bound.
        applyBlankViews();


        if (adapter != null) {
            adapter.setDataList(dataList);
        }

        if (listHeaderView != null) {
            listView.addHeaderView(listHeaderView);
        }

        // Load-more starts off and is switched on in bindData only after a page comes back with at
        // least pageSize items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);

        if (refreshAfterCreated) {
            // The flag is cleared before loading so that the deferred first refresh runs once,
            // even if the view is created again.
            refreshAfterCreated = false;
            loadPage(1);
        }
    }

    private void bindListeners() {

        listView.setXListViewListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        // Pulling the blank view ends its own animation at once and then reloads page 1. Any
        // loading state from then on is shown and stopped on listView.
        scrollBlank.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                scrollBlank.setRefreshTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                scrollBlank.onRefreshComplete();
                CommonListFragment.this.onRefresh();
            }
        });
    }


    private void applyBlankViews() {

        if (blankImageResId != 0) {
            setBlankImage2(blankImageResId);
        }

        if (blankImageDrawable != null) {
            setBlankImageDrawable(blankImageDrawable);
        }

        if (blankCharText != null) {
            setBlankText(blankCharText);
        }

        if (blankContentView != null) {
            setBlankContentView2(blankContentView);
        }

        if (blankContentViewLayoutId != 0) {
            setBlankContentViewLayoutId(blankContentViewLayoutId);
        }

    }


    /**
     * 下来刷新时调用此方法[子类可覆写此方法]<br>
     * 默认获取第一页的数据
     */
    @Override
    public void onRefresh(){

        loadPage(1);
    }

    /**
     * 加载下一页的数据[子类可覆写此方法]
     */
    @Override
    public void onLoadMore() {

        loadPage(currentPage + 1);
    }

    /**
     * 加载第几页的页面
     * @param page 第几页
     */
    private void loadPage(final int page) {

        // Example: a builder with no setPageSize gives 0 here, so requests go out with pageSize
        // 10. The fix is stored back, so later pages use 10 as well.
        if (pageSize == 0) {
            pageSize = 10;
        }
        loadingPage = page;

        if (requestProxy != null) {
            requestProxy.sendRequest(page, pageSize);
            return;
        }

        // The default parameters are pageIndex=page and pageSize=pageSize; a provider replaces
        // them completely.
        RequestParams params;
        if (requestParamsProvider == null) {
            params = new RequestParams();
            params.put("pageIndex", page);
            params.put("pageSize", pageSize);
        } else {
            params = requestParamsProvider.createParams(page, pageSize);
            if (params == null) {
                throw new NullPointerException("自定义参数接口返回值为空");
            }
        }

        ApiRequest apiRequest = new ApiRequest(activity);
        // The callbacks use the final parameter page rather than a field, so each one reports the
        // page its own request asked for.
        apiRequest.request(url, params, new ResponseCallback() {

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart(page);
                }
            }

            @Override
            public void onFinish() {

                // Stops the header or footer animation according to the page last requested.
                stopLoading();

                if (requestCallback != null) {
                    requestCallback.onFinish(page);
                }
            }

            @Override
            public void onSuccess(RetMsgInfo retInfo) {

                // The user callback runs before bindData, so it sees the list as it was before
                // this page was merged.
                if (requestCallback != null) {
                    requestCallback.onSuccess(page, retInfo);
                }

                bindData(retInfo.getData(), page);
            }

            @Override
            public void onFailure(RetMsgInfo retInfo) {

                // The server's failure message is shown before the user callback runs; the list
                // and currentPage stay unchanged.
                showMessage(retInfo.getMessage());



                if (requestCallback != null) {
                    requestCallback.onFailure(page, retInfo);
                }
            }
        });

    }

    /**
     * 刷新数据<br>
     * 注意：若尚未依附Activity，则在创建完成后自动刷新数据
     */
    public void refreshWhenReady() {

        // activity is used here as the sign that the fragment is attached. If it is not, the flag
        // makes setupList load page 1 once the view exists.
        if (activity != null) {
            onRefresh();
        } else {
            refreshAfterCreated = true;
        }
    }

    /**
     * 绑定翻页数据
     *
     * @param dataElement 服务器返回的数据
     * @param page  第几页
     */
    @SuppressWarnings("unchecked")
    public void bindData(JsonElement dataElement, int page) {
        // typeOfT must describe a list of D, since the result is cast unchecked. An element that
        // converts to null is treated as an empty page.
        List<D> list = (List<D>) JsonUtils.getInstance().fromJson(dataElement, typeOfT);

        if (list == null) {
            list = new ArrayList<>();
        }

        // Page 1 is a refresh, so the old rows are dropped and the new page is not appended to
        // them.
        if(page == 1){
            dataList.clear();
        }

        dataList.addAll(list);

        //判断是否显示空白页面
        if(dataList.size() == 0){
            showBlankView(true);
        } else{
            // Example with pageSize 10: page 1 returns 10 rows, so load-more is enabled. Page 2
            // then returns 4 rows, giving 14 rows in all; since 4 < 10, the footer hint is
            // switched on instead.
            if(list.size()<pageSize){
                listView.setFooterHintEnable(true);
            }else{
                listView.setPullLoadEnable(true);
            }
            showBlankView(false);
        }

        adapter.notifyDataSetChanged();
        // Set only after a successful bind, so onLoadMore asks for the page after the last one
        // that actually arrived.
        currentPage = page;
    }

    /**
     * 停止刷新动画
     */
    public void stopLoading() {
        // Page 1 means the last load was a refresh, so the header is stopped and its time
        // updated; otherwise the footer is stopped.
        if (loadingPage != 1) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
            listView.setRefreshTime(TimeUtils.getCurrentTime());
        }
    }

    /**
     * Stores the id so applyBlankViews can apply it later, and applies it now if the view is
     * already bound. The other blank setters follow the same pattern.
     */
    public void setBlankImage2(int imageResId) {
        this.blankImageResId = imageResId;
        if (blankImage != null) {
            blankImage.setImageResource(imageResId);
        }
    }

    public void setBlankImageDrawable(Drawable drawable) {
        this.blankImageDrawable = drawable;
        if (blankImage != null) {
            blankImage.setImageDrawable(drawable);
        }
    }

    public void setBlankText(CharSequence charSequence) {

        this.blankCharText = charSequence;
        if (blankText != null) {
            blankText.setText(charSequence);
        }
    }

    public void setBlankContentView2(View view) {
        this.blankContentView = view;
        if (blankContainer != null) {
            blankContainer.removeAllViews();
            // A View can have only one parent, and addView refuses a child that still has one, so
            // the view is detached from any earlier container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            blankContainer.addView(view);
        }
    }

    public void setBlankContentViewLayoutId(int layoutResId) {

        this.blankContentViewLayoutId = layoutResId;
        if (blankContainer != null) {
            // Inflated with blankContainer as parent so its layout params resolve, but not
            // attached, because it is added after the container is cleared.
            View view = LayoutInflater.from(activity)
                    .inflate(layoutResId, blankContainer, false);
            blankContainer.removeAllViews();
            blankContainer.addView(view);
        }
    }

    public void attachToFragment(Fragment fragment, @IdRes int containerResId) {

        // Uses the child fragment manager of the host fragment. commit only schedules the add, so
        // the view is created later and not by the time this returns.
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        transaction.add(containerResId, this);
        transaction.commit();
    }

    public void attachToActivity(FragmentActivity activity, @IdRes int containerResId) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerResId, this);
        transaction.commit();
    }

    private void showBlankView(boolean blankView){
        // The two views are always toggled as a pair, so exactly one of the list and the blank
        // view is visible.
        if(blankView){
            scrollBlank.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else{
            scrollBlank.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A class with empty bodies rather than an interface, so users override only the hooks they
     * need. page is the page the request asked for.
     */
    public static class RequestCallback {

        public void onStart(int page) {}

        public void onSuccess(int page, RetMsgInfo retInfo) {}

        public void onFailure(int page, RetMsgInfo retInfo) {}

        public void onFinish(int page) {}
    }

}
