/*
 * Shows a tabbed, searchable list of course videos whose tabs come from a server request.
 * loadData, keyed by the intent's type, fetches the tab list through getFpCourseTabList, which
 * stores tabdata, builds a VideoListAllAdapterV2 from the tab titles and binds the pager and tab
 * strip. After that, page changes, the Enter key, typing and the search button all lead to the
 * same step: read the current tab's id into tab_id and pass it, the box text and module to that
 * tab's fragment via setParam. The shared fields page, tabdata and tab_id tie these listeners
 * together, and most of them skip the push while the tab list or adapter is still null.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.adapter.VideoListAllAdapterV2;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListActivityV2 extends BaseFragmentActivity {


    private ConstraintLayout cl_video_list_sousuo;
    private SmartTabLayout tl_video_list;
    private EditText ed_sousuo;
    private TextView tv_sousuo;
    private ViewPager vp_hot_video;
    private VideoAdapter VideoAdapter;
    private VideoListAllAdapterV2 videoListAllAdapter;
    /**
     * Intent extra that picks the branch of loadData; only fp_search, fp_all and look_over_all
     * match a case there.
     */
    private String type;
    /**
     * Index of the selected pager page, starting at 0 and set in onPageSelected; the listeners use
     * it to index both tabdata and the adapter's fragment list.
     */
    private int page;
    private List<VideoData.DataBean> data;
    private String CategoryId;
    private String searchContent="";
    /**
     * Tab list from the server, null until getFpCourseTabList succeeds; the titles are built from
     * it in order, so entry i is the tab shown at page i.
     */
    private List<CourseTitle.DataBean> tabdata;
    private boolean isAllTopShow = false;
    /**
     * Tab id to preselect; it stays -1 unless type is look_over_all, where it is read from the
     * long extra id.
     */
    private long id=-1;
    /**
     * Index of the tab whose id equals id, or -1 when no tab matched.
     */
    private int pos= -1 ;
    private String orderByName = "learn";
    /**
     * Id of the tab last pushed to a fragment; null before the first push and an empty string when
     * onTextChanged cannot resolve the current tab.
     */
    private String tab_id;
    /**
     * Sent with the tab request and with every setParam call; initVariables replaces the default
     * with the module extra, which is null when the intent lacks it.
     */
    private String module = "fp";

    @Override
    protected void initVariables( Intent intent )
    {
        type = intent.getStringExtra( "type" );
        module = intent.getStringExtra( "module" );
        CategoryId = intent.getStringExtra( "id" );
    }

    @Override
    protected void initViews()
    {
        setContentView( R.layout.activity_video_all_list );
        cl_video_list_sousuo = findViewById( R.id.cl_video_list_sousuo );
        tl_video_list = findViewById( R.id.tl_video_list );
        ed_sousuo = findViewById( R.id.ed_sousuo );
        tv_sousuo = findViewById( R.id.tv_sousuo );
        vp_hot_video = findViewById( R.id.vp_hot_video );
        tv_sousuo.setOnClickListener( this );
        findViewById( R.id.iv_back ).setOnClickListener( view -> finish() );

        //输入框监听
        ed_sousuo.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView view, int i, KeyEvent keyEvent ) {
                // Only the key-down half of an Enter press acts, so one press pushes the search
                // once; other editor actions return false and fall through to default handling.
                if (keyEvent != null&& KeyEvent.KEYCODE_ENTER==keyEvent.getKeyCode()&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        // Returns false, leaving the event unconsumed, when the tab list or the
                        // current tab's id is missing; an out-of-range page throws, is swallowed,
                        // and the method still returns true.
                        if (tabdata != null && tabdata.get(page) != null && tabdata.get(page).getId() != null) {
                            tab_id = tabdata.get(page).getId();
                            if ( videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get( page ) != null) {
                                videoListAllAdapter.getFragments().get( page ).setParam( tab_id,getText( ed_sousuo ),module );
                            }
                        }else
                            return false;
                    }catch (Exception e){

                    }
                    return true;
                }
                return false;
            }
        } );
        ed_sousuo.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 )
            {
            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
                // Stores the raw text; afterTextChanged then replaces it with the trimmed text.
                searchContent = charSequence.toString();
                LogUtils.e("videoListAllAdapter.getCount()"+page);
                LogUtils.e("searchContent"+searchContent);

                // Unlike the other listeners, a missing tab or a failed lookup sets tab_id to an
                // empty string and still attempts the push instead of skipping it.
                try {
                    if (tabdata != null && tabdata.get(page) != null && tabdata.get(page).getId() != null) {
                        tab_id = tabdata.get(page).getId();
                    }else
                        tab_id = "";
                }catch (Exception e){
                    tab_id="";
                    e.printStackTrace();
                }
                try {
                    if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                        videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo),module);
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // Whitespace-only text counts as empty and sets the cancel label, matching the
                // trimmed test in onClick.
                if( editable.toString().trim().length()>0 ) {
                    tv_sousuo.setText( "搜索" );
                    // This branch reads tabdata outside any try, so it does nothing until the tab
                    // list has loaded.
                    if (type == "fp_all" && tabdata != null) {
                        tab_id = tabdata.get(page).getId();

                        try {
                            if ( videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get( page ) != null) {
                                videoListAllAdapter.getFragments().get( page ).setParam( tab_id,getText( ed_sousuo ) ,module);
                            }
                        }catch (Exception e){

                        }
                    }
                }
                else{
                    tv_sousuo.setText( "取消" );
                }
                // Runs after onTextChanged, so the trimmed value is what remains; for input " abc
                // " searchContent ends as "abc".
                searchContent = editable.toString().trim();

            }



        } );

        vp_hot_video.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int i, float v, int i1 )
            {

            }

            @Override
            public void onPageSelected( int i )
            {
                // Selecting a page, by swipe, tab tap or the setCurrentItem call in
                // getFpCourseTabList, records the index and pushes that tab's parameters through
                // getVideo.
                page=i;
                tab_id = tabdata.get( i ).getId();
                getVideo( i );
            }

            @Override
            public void onPageScrollStateChanged( int i )
            {

            }
        } );
    }

    /**
     * Resolves the tab id at the given page index and pushes it with the box text and module to
     * that page's fragment; the parameter shadows the id field and holds a page index, not a tab
     * id.
     */
    private void getVideo(int id) {
        tab_id = tabdata.get(id).getId();
        try {
            if ( videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get( id ) != null) {
                videoListAllAdapter.getFragments().get( id ).setParam( tab_id,getText( ed_sousuo ) ,module);
            }
        }catch (Exception e){

        }

    }

    /**
     * Returns the tab id last set by any listener, or null before the first tab is resolved.
     */
    public String getTab_id(){
        return tab_id;
    }

    @Override
    protected void loadData()
    {
        LogUtils.e( "loadData方法执行:" + type );
        // fp_search and fp_all both fetch the tabs and show the tab strip; look_over_all first
        // reads the id to preselect and fetches without touching the strip's visibility.
        switch(type)
        {
            case "fp_search":
                if (!isAllTopShow)
                {
                    getFpCourseTabList();
                    tl_video_list.setVisibility( View.VISIBLE );
                }
                break;
            case "fp_all":
                LogUtils.e( "isAllTopShow" + isAllTopShow );
                if (!isAllTopShow) {
                    getFpCourseTabList();
                    tl_video_list.setVisibility( View.VISIBLE );
                }
                break;
            case "look_over_all":
                id = getIntent().getLongExtra( "id",-1 );
                if (!isAllTopShow) {
                    getFpCourseTabList();
                }
                break;

        }
    }

    private void getFpCourseTabList()
    {
        HttpUtils.getInstance().getmainList( this,new MyObserverInHttpResult<CourseTitle>()
        {
            @Override
            public void onSuccess( CourseTitle courseTitle ) throws Exception
            {
                // Replaces the tab list, collects titles in server order and records the index of
                // the tab whose numeric id equals id.
                tabdata = courseTitle.getData();
                List<String> mTitles = new ArrayList<>();
                for( int i = 0; i < tabdata.size(); i++ )
                {
                    mTitles.add( tabdata.get( i ).getName() );
                    if (Long.parseLong( tabdata.get( i ).getId() )== id ){
                        pos = i;
                    }
                }
                // The pager gets its adapter before setViewPager, because the tab strip builds its
                // tabs from the pager's adapter.
                videoListAllAdapter = new VideoListAllAdapterV2( getSupportFragmentManager(), mTitles );
                vp_hot_video.setAdapter( videoListAllAdapter );
                tl_video_list.setViewPager( vp_hot_video );

                // A match at index 1 or later is selected through the pager, whose listener then
                // calls getVideo; a match at index 0 or no match loads page 0 directly. Example:
                // id 12 with tab ids 3 and 12 gives pos 1, so page 1 is selected and its fragment
                // receives tab id 12.
                if (pos>0) {
                    vp_hot_video.setCurrentItem( pos );
                }else {
                    getVideo(0);
                }
            }

            // A failed request leaves tabdata and the adapter null, so the search listeners skip
            // their pushes.
            @Override
            public void onFailure( String msg )
            {

            }

            @Override
            public void onStart( Disposable disposable )
            {

            }
        }, module);
    }



    @Override
    public void onClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.tv_sousuo:
                // Empty or blank input closes the screen; otherwise the current tab is searched.
                // Before the tab list has loaded the tap does nothing.
                if (TextUtils.isEmpty(ed_sousuo.getText().toString().trim())){
                    finish();
                }else if (tabdata != null){
                    tab_id = tabdata.get(page).getId();
                    try {
                        if (videoListAllAdapter != null && videoListAllAdapter.getFragments() != null && videoListAllAdapter.getFragments().get(page) != null) {
                            videoListAllAdapter.getFragments().get(page).setParam(tab_id, getText(ed_sousuo),module);
                        }
                    }catch (Exception e){

                    }
                }
                break;
        }
    }


    @Override
    protected void prcessSaveBundle( Bundle outState )
    {

    }

    @Override
    protected void fragmentActivitySaveInstanceState( Bundle outState )
    {

    }

}
