/*
 * Binds bulletin rows in a RecyclerView and shares one TextToSpeech engine across them. Each row
 * shows the title and a time stamp cut out of the bulletin's date string. Tapping the speaker icon
 * reads the title aloud in Hindi, and tapping the title opens News_Deatil_Activity with the
 * bulletin id. The adapter is also the engine's init listener, so onInit runs once the engine
 * built at the first bind is ready.
 */
package com.talroro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talroro.Model_class.Bullrtin_Model;
import com.talroro.News_Deatil_Activity;
import com.talroro.R;

import java.util.ArrayList;
import java.util.Locale;

public class Bulition_adapter extends RecyclerView.Adapter<Bulition_adapter.ViewHolder> implements TextToSpeech.OnInitListener {
    Activity activity;
    public Context context;
    ArrayList<Bullrtin_Model> listArray;
    Typeface custom_font_Bold;
    private TextToSpeech tts;
    /**
     * Title and ID hold the values from the most recent speaker or title tap, and each click
     * overwrites them.
     */
    String Title;
    String ID;

    public Bulition_adapter(ArrayList<Bullrtin_Model> listArray, Activity activity) {
        super();
        this.listArray = listArray;
        this.activity = activity;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bulitin_list_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final Bullrtin_Model bulletin = listArray.get(i);
        // One engine serves every row: it is created at the first bind, and its init completes
        // asynchronously.
        if (tts == null) {
            tts = new TextToSpeech(this.activity, this); // TextToSpeech.OnInitListener
        }
        // The bold Hindi font is read from assets on every bind and is not cached between rows.
        custom_font_Bold = Typeface.createFromAsset(activity.getAssets(), "fonts/HindiBold.ttf");

        viewHolder.txt_title.setTypeface(custom_font_Bold);
        viewHolder.txt_time.setTypeface(custom_font_Bold);


        viewHolder.txt_title.setText(bulletin.getTitle());
        String firstText = bulletin.getDate(); // yyyy-MM-dd hh:mm:ss AM/PM
        // These substrings need a date of at least 22 characters, or a
        // StringIndexOutOfBoundsException is thrown. Character 10 and the ":ss " part are dropped,
        // so the cell shows hh:mm with AM/PM, a line break, then yyyy-MM-dd.
        String Date = firstText.substring(0, 10);
        String Time = firstText.substring(11, 16);
        String AM_PM = firstText.substring(20, 22);
        viewHolder.txt_time.setText(Html.fromHtml(Time + AM_PM + "<br>" + Date));
        viewHolder.img_speaker_off.setTag(i);
        // The listener captures this row's bulletin, so a recycled holder speaks the title of the
        // row it was last bound to.
        viewHolder.img_speaker_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Title = bulletin.getTitle();
                speakOut(Title);
                viewHolder.img_speaker_off.setImageResource(R.drawable.speaker);
            }
        });


        viewHolder.txt_title.setTag(i);
        // The holder's own click handler on the title forwards to this listener. Replacing the
        // listener on each bind keeps a recycled holder pointing at its current bulletin. The
        // position argument is ignored.
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClickItem(int pos) {
                ID = bulletin.getId();
                nextPage(ID);
            }
        });

    }

    // Interface for the click event of each item
    public interface ItemClickListener {
        void onClickItem(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_title, txt_time;
        ImageView img_speaker, img_speaker_off;
        private ItemClickListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            img_speaker = (ImageView) itemView.findViewById(R.id.img_speaker);
            img_speaker_off = (ImageView) itemView.findViewById(R.id.img_speaker_off);
            txt_title.setOnClickListener(this);
        }

        // Method that sets the listener (click event of view) defined in interface
        public void setClickListener(ItemClickListener listener) {
            this.mListener = listener;
        }
        @Override
        public void onClick(View view) {
            // mListener is set during every bind, so it is in place before the bound row can be
            // tapped.
            mListener.onClickItem(getLayoutPosition());
        }
    }

    @Override
    public int getItemCount() {

        return listArray.size();
    }

    /**
     * Failure and missing Hindi data are only logged, and speakOut still runs on later taps
     * whatever the result.
     */
    @Override
    public void onInit(int status) {


        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR
        if (status == TextToSpeech.SUCCESS) {
            // Set preferred language to Hindi.
            // Note that a language may not be available, and the result will indicate this.
            int result = tts.setLanguage(new Locale("hi"));
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Lanuage data is missing or the language is not supported.
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            // Initialization failed.
            Log.e("TTS", "Initilization Failed!");
        }
    }

    private void speakOut(String title) {

        tts.setLanguage(new Locale("hi"));
        // QUEUE_FLUSH drops anything queued or still being spoken, so a second tap cuts off the
        // first title. The language is set to Hindi again before every utterance.
        tts.speak(title, TextToSpeech.QUEUE_FLUSH, null);

    }

    private void nextPage(String id) {

        // The id goes as the string extra "id". String.valueOf turns a null id into the text
        // "null".
        Intent nextScreen = new Intent(activity, News_Deatil_Activity.class);
        nextScreen.putExtra("id", String.valueOf(id));
        activity.startActivity(nextScreen);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
