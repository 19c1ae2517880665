/*
 * Shows one course media item as an audio page. onCreateView binds the header views and a
 * ViewPager with two tabs, and loadData fills them from the host activity's course detail.
 * VideoDetailsActivity.getMinList() becomes minList, and its first media entry becomes mediaBean.
 * That entry drives the like, collect and text views and the AduioStartView player. The pause and
 * resume helpers share that player field and act only in matching player states. Visibility
 * changes route through the pause helper, so audio pauses when the page is hidden.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.rsponse.CourseDetail;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.widget.AduioStartView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioFragmentDiscard extends BaseFragment {
    private VideoDetailsFragmentAdapter detailsFragmentAdapter;
    private List<Fragment> fragments;
    private CourseDetail minList;
    private CourseDetail.MediaBean mediaBean;
    private TextView tv_autio_titile;
    private TextView tv_autio_con;
    private ImageView iv_autio_dianzan;
    private TextView tv_autio_dianzan;
    private TextView tv_autio_fenxiang;
    private SmartTabLayout tl_autio_fragment;
    private ViewPager vp_autio_fragment;

    private ImageView iv_autio_shoucang;
    private AduioStartView audio_view;

    /**
     * One instance is cached here and returned by getFragment, so every caller shares the same
     * fragment and its view fields.
     */
    private static AudioFragmentDiscard fragment;

    public static AudioFragmentDiscard getFragment(){
        if(fragment==null){
            fragment=new AudioFragmentDiscard();
        }
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);


        tv_autio_titile = view.findViewById(R.id.tv_autio_titile);
        tv_autio_con = view.findViewById(R.id.tv_autio_con);
        iv_autio_dianzan = view.findViewById(R.id.iv_autio_dianzan);
        tv_autio_dianzan = view.findViewById(R.id.tv_autio_dianzan);
        ImageView iv_autio_fenxiang = view.findViewById(R.id.iv_autio_fenxiang);
        tv_autio_fenxiang = view.findViewById(R.id.tv_autio_fenxiang);

        tl_autio_fragment = view.findViewById(R.id.tl_autio_fragment);
        vp_autio_fragment = view.findViewById(R.id.vp_autio_fragment);

        iv_autio_shoucang= view.findViewById(R.id.iv_autio_shoucang);
        audio_view = view.findViewById(R.id.audio_view);


        iv_autio_dianzan.setOnClickListener(this);
        iv_autio_fenxiang.setOnClickListener(this);
        setTabFragment();
        startAudio();
        return view;
    }

    private void startAudio(){

    }
    /**
     * Tab order matters: position 0 is the list fragment titled 目录 and position 1 is the
     * introduction titled 简介. The titles array must stay aligned with the fragments list.
     */
    private void setTabFragment() {
        fragments = new ArrayList<Fragment>();
        fragments.add(AudioListFragment.getFragment());
        fragments.add(AudioIntroductionFragment.getFragment());
        String[] stringArray = new String[]{"目录", "简介"};
        detailsFragmentAdapter = new VideoDetailsFragmentAdapter(getChildFragmentManager(), getActivity(), fragments, stringArray);
        vp_autio_fragment.setAdapter(detailsFragmentAdapter);
        // The tab strip is attached only after the pager has its adapter, because it builds its
        // tabs from that adapter.
        tl_autio_fragment.setViewPager(vp_autio_fragment);
    }


    @Override
    protected void loadData() {
       // The cast assumes the host activity is VideoDetailsActivity; any other host throws
       // ClassCastException. Only media index 0 is shown, so an empty media list makes get(0)
       // throw.
       minList = ((VideoDetailsActivity) getActivity()).getMinList();
        mediaBean = minList.getMedia().get(0);

        setViewData(mediaBean);
        LogUtils.e("音频播放地址"+mediaBean.getAudioUrl());
       // The player gets the audio URL and the content name in normal screen mode, and the
       // thumbnail is loaded into the player's own image view.
       audio_view.setUp(mediaBean.getAudioUrl(), mediaBean.getContentName(), Jzvd.SCREEN_NORMAL);
        Glide.with(this).load(mediaBean.getContentImageUrl()).into(audio_view.thumbImageView);
    }

    /**
     * Formats a duration in milliseconds as mm:ss. For 125400 ms, minute is 2, the remainder is
     * 5400 and second is round(5.4)=5, giving 02:05. Minutes are padded only below 10, so 6000000
     * ms gives 100:00.
     */
    public static String timeParse(long duration) {

        String time = "" ;

        long minute = duration / 60000 ;

        long seconds = duration % 60000 ;

        // Rounding instead of truncating means a remainder of 1500 ms reads as 2 seconds.
        long second = Math.round((float)seconds/1000) ;

 

        if( minute < 10 ){

            time += "0";

        }

        time += minute+":" ;

 

        if( second < 10 ){

            time += "0" ;

        }

        time += second ;

 

        return time ;

    }
    public CourseDetail getMinList(){
        return minList;
    }
    private void setViewData(CourseDetail.MediaBean mediaBean) {
        tv_autio_dianzan.setText(mediaBean.getLikeCount()+"");
        tv_autio_fenxiang.setText(mediaBean.getShareCount()+"");
        // Only a state of exactly 1 selects the highlighted icon; 0 and any other value show the
        // plain icon. The collect state below follows the same rule.
        if (mediaBean.getLikeState() == 1) {
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan_on));
        } else {
            iv_autio_dianzan.setImageDrawable(getResources().getDrawable(R.drawable.icon_zan));
        }
        if (mediaBean.getCollectState() == 1) {
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc_on));
        } else {
            iv_autio_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouc));
        }
        tv_autio_titile.setText(mediaBean.getContentName());
        tv_autio_con.setText(mediaBean.getContentSummary());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_autio_dianzan:

                break;
            case R.id.iv_autio_fenxiang:
                break;
            default:
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // The null check skips pausing when the visibility hint arrives before onCreateView has
        // bound the player view.
        if (!visible&&audio_view!=null) {
          AudioPause();
        }
        super.setUserVisibleHint(visible);
    }

    public void AudioPause(){
        // Pauses only while the player state is STATE_PLAYING; in any other state the call does
        // nothing.
        if(audio_view.state==Jzvd.STATE_PLAYING){

            // These are static library calls, not methods of audio_view, so the start button icon
            // is switched by hand to show the play state.
            JzvdStd.goOnPlayOnPause();
            audio_view.startButton.setImageResource(R.drawable.jz_click_play_selector);
        }
    }
    public void AudioStart(){
        // Resumes only from STATE_PAUSE, so calling this while playing or idle has no effect.
        if(audio_view.state==Jzvd.STATE_PAUSE){
            // The icon switches to the pause selector to match the resumed playback.
            JzvdStd.goOnPlayOnResume();
            audio_view.startButton.setImageResource(R.drawable.jz_click_pause_selector);
        }
    }
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }
}
