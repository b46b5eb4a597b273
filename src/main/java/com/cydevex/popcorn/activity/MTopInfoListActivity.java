/*
 * Lists up to 20 captured MTop records in the reverse of the order the database returns them.
 * requestData reads the table on an RxJava io thread and posts the list to ReadDBHandler, which
 * updates the adapter, the clear button and the empty view on the main thread. The clear button
 * deletes the table rows and the private "mtoptmp" folder, then reloads.
 */
package com.cydevex.popcorn.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.adapter.MTopInfoListAdapter;
import com.cydevex.popcorn.mtop.MTopDBManager;
import com.cydevex.popcorn.mtop.bean.MTopInfo;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.view.PopTitleBar;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class MTopInfoListActivity extends PopcornBaseActivity {

    private PopTitleBar titleBar;
    /**
     * Must be created before requestData runs, because the background task posts its result
     * through it.
     */
    private ReadDBHandler mReadDBHandler;
    private MTopInfoListAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_top_info_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setRightOnClickListener(v -> {
            onTitleRightButtonOnClickListener(v);
        });
        // 在主线程构造handler，用于接收刷新UI的消息
        mReadDBHandler = new ReadDBHandler(this);
        initRecyclerView();
        requestData();
    }

    /**
     * Static, and it holds the activity only weakly, so a pending message does not keep a finished
     * activity alive. If the activity is gone, the list is dropped.
     */
    public static class ReadDBHandler extends Handler {
        private final WeakReference<MTopInfoListActivity> weakReference;

        public ReadDBHandler(MTopInfoListActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MTopInfoListActivity activity = weakReference.get();
            List<MTopInfo> list = (List<MTopInfo>) msg.obj;
            if (activity != null) {
                activity.mAdapter.setData(list);
                // An empty or null list hides the clear button and shows the empty view; a
                // non-empty one does the opposite.
                activity.titleBar.setRightVisible(PopUtil.getListSize(list) > 0 ? View.VISIBLE : View.GONE);
                activity.mEmptyView.setVisibility(PopUtil.getListSize(list) > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        mEmptyView = findViewById(R.id.popcorn_info_list_empty_view);
        RecyclerView recyclerView = findViewById(R.id.popcorn_info_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MTopInfoListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void onTitleRightButtonOnClickListener(View v) {
        // All three steps run in order on the calling thread, so the reload queued by requestData
        // only starts after the rows and files are removed.
        MTopDBManager.deleteMTopInfoList();// 清除列表
        deleteMtopDirWithFile();//清理文件
        requestData();//重新加载列表
    }

    private void requestData() {
        Observable.<List<MTopInfo>>create(emitter -> {
            List<MTopInfo> mTopInfoList = MTopDBManager.getMTopSqlInfoList();//获取query列表
            // Reverses, then keeps the first 20. With 35 rows, for example, the 20 that came last
            // from the database are shown, last one first. subList returns a view backed by the
            // reversed list.
            if (PopUtil.getListSize(mTopInfoList) != 0) {
                Collections.reverse(mTopInfoList);// 原列表翻转顺序
                if (PopUtil.getListSize(mTopInfoList) > 20) {// 大于20条只展示前20条数据
                    mTopInfoList = mTopInfoList.subList(0, 20);
                }
            }
            // Runs on the io thread; the handler delivers the message to the thread it was created
            // on.
            Message message = mReadDBHandler.obtainMessage();
            message.obj = mTopInfoList;
            mReadDBHandler.sendMessage(message);
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 删除mtop缓存文件夹
     */
    public void deleteMtopDirWithFile() {
        // getDir creates the folder when it is missing. Only plain files are deleted, so
        // dir.delete succeeds only when no subfolders remain.
        File dir = getDir("mtoptmp", Context.MODE_PRIVATE);
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        dir.delete();
    }
}
