/*
 * Shows three fixed tabs of videos, each backed by a fragment from VideoListHotAdapter that
 * reloads with the search text and a sort key. setHotTab creates the titles and adapter, binds the
 * pager and tab strip, and loads page 0 after a one-second timer. getVideo turns page 0, 1 and 2
 * into the keys learn, play and like and passes searchContent to that page's fragment. Page
 * selection, Enter, each text edit and the search button all call it with the current page, so
 * page and searchContent carry the state between these listeners.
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
import com.eltalin.yvliao.adapter.VideoListHotAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.rsponse.CourseTitle;
import com.eltalin.yvliao.utils.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListHotActivity extends BaseFragmentActivity
{


    private ConstraintLayout cl_video_list_sousuo;
    private SmartTabLayout tl_video_list;
    private EditText ed_sousuo;
    private TextView tv_sousuo;
    private ViewPager vp_hot_video;
    private VideoListHotAdapter videoListAdapter;
    /**
     * Index of the visible tab, 0 at start and updated by onPageSelected; every reload targets it.
     */
    private int page;
    /**
     * Search text handed to getVideoList; onTextChanged writes it untrimmed and afterTextChanged
     * trims it later.
     */
    private String searchContent = "";
    private List<CourseTitle.DataBean> tabdata;

    @Override
    protected void initVariables( Intent intent )
    {
    }

    @Override
    protected void initViews()
    {
        setContentView( R.layout.activity_video_list );
        cl_video_list_sousuo = findViewById( R.id.cl_video_list_sousuo );
        tl_video_list = findViewById( R.id.tl_video_list );
        ed_sousuo = findViewById( R.id.ed_sousuo );
        tv_sousuo = findViewById( R.id.tv_sousuo );
        tv_sousuo.setOnClickListener( this );
        findViewById( R.id.iv_back ).setOnClickListener( view -> finish() );
        vp_hot_video = findViewById( R.id.vp_hot_video );
        ed_sousuo.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction( TextView view, int i, KeyEvent keyEvent ) {
                // Acts only on the key-down event of Enter, so a single press reloads once; any
                // other editor action returns false.
                if (keyEvent != null&& KeyEvent.KEYCODE_ENTER==keyEvent.getKeyCode()&&keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    getVideo(page);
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
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 )
            {
                searchContent = charSequence.toString();
            }

            @Override
            public void afterTextChanged( Editable editable )
            {
                // Either branch reloads the current page while searchContent still holds the
                // untrimmed text from onTextChanged, so input "ab " sends "ab " now and leaves
                // "ab" for later triggers. Clearing the box reloads with the empty or blank text
                // and shows the cancel label.
                if( editable.toString().trim().length()>0 )
                {
                    tv_sousuo.setText( "搜索" );
                    getVideo(page);
                }
                else
                {
                    tv_sousuo.setText( "取消" );
                    getVideo(page);
                }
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
                // Stores the new page so later searches reload it, then reloads it immediately.
                page = i;
                getVideo(i);
            }

            @Override
            public void onPageScrollStateChanged( int i )
            {

            }
        } );
    }

    /**
     * The page parameter shadows the field of the same name; values above 2 fall to default and
     * load nothing, matching the three titles in setHotTab.
     */
    private void getVideo(int page) {
        switch( page )
        {
            case 0:
            videoListAdapter.getFragments().get(page).getVideoList( searchContent, "learn" );
            break;
            case 1:
                videoListAdapter.getFragments().get(page).getVideoList( searchContent, "play" );
                break;
            case 2:
                videoListAdapter.getFragments().get(page).getVideoList( searchContent, "like" );
                break;
            default:

        }
    }

    @Override
    protected void loadData()
    {

        setHotTab();

    }

    private void setHotTab()
    {

        List<String> mTitles = new ArrayList<>();
        mTitles.add( "全部" );
        mTitles.add( "最多播放" );
        mTitles.add( "最多点赞" );
        videoListAdapter = new VideoListHotAdapter( getSupportFragmentManager(), mTitles );
        vp_hot_video.setAdapter( videoListAdapter );
        tl_video_list.setViewPager( vp_hot_video );
        // The first load waits one second after the adapter is attached rather than reading its
        // fragment list at once; the emitted Long is unused.
        Observable.timer( 1, TimeUnit.SECONDS ).subscribe( new MyObserver<Long>()
        {
            @Override
            public void onSuccess( Long aLong ) throws Exception
            {
                getVideo(0);
            }

            @Override
            public void onFailure( String msg )
            {

            }

            @Override
            public void onStart( Disposable d )
            {

            }
        } );


    }

    @Override
    public void onClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.tv_sousuo:
                // A blank box closes the screen; any other text reloads the current page with
                // searchContent.
                if( TextUtils.isEmpty( ed_sousuo.getText().toString().trim()) )
                {
                    finish();
                }
                else
                {
                    LogUtils.e("searchContent"+searchContent);
                    getVideo(page);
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
