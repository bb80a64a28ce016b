/*
 * Runs a scripted chat. A horizontal row shows five prompt buttons drawn from a fixed list of
 * FakeChat pairs. Tapping one appends that pair to chatItems, refreshes the chat list, scrolls to
 * the end and shuffles the prompts so a different five appear. The chat list shows each question
 * at once and, for a newly added last item, reveals the reply after a three-second timer; counter
 * makes the second reveal, and every third one after it, try to show an interstitial ad. The call
 * and video buttons show the same ad when it is loaded, or otherwise open Call1Activity or
 * Video1Activity, and back returns to DialogActivity.
 */
package com.jalrara.chatwoody.callforky;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatActivity extends AppCompatActivity {

    SimpleDateFormat dateFormat;
    /**
     * Messages added so far, in tap order. TaskAdapter reads both its size and its items on every
     * bind, so each change is followed by a notify call.
     */
    ArrayList<FakeChat> chatItems;
    public RecyclerView recyclerView;
    public TaskAdapter taskAdapter;
    public HorizontalAdapter horizontalAdapter;
    /**
     * The prompt pool. HorizontalAdapter holds this same list object, so its shuffle reorders this
     * list too.
     */
    private ArrayList<FakeChat> fakeChatList;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts reveals between ad attempts. Starting at 1 means the first reveal only advances it to
     * 2, and the second reveal triggers the ad and resets it to 0.
     */
    int counter = 1;
    /** How many chat items have had their reveal timer started, so each item gets one timer. */
    int timersStarted = 0;
    String adUnitPrefix = "ca";
    String storeLinkPrefix = "https://play.google.com/store/apps/details?id=" ;
    String adUnitNumber = "0000000000";
    String adPublisherSuffix = "-app-pub-0000000000000000/";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens DialogActivity and then finishes this screen, so the chat is not kept on the
        // stack.
        startActivity(new Intent(ChatActivity.this, DialogActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ImageView callButton, videoButton,shareButton;

        callButton = findViewById(R.id.calo);
        videoButton = findViewById(R.id.vido);
        shareButton = findViewById(R.id.rato);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener below is set in this same click, right after show(), so it replaces
                // any earlier listener and sends the close to Call1Activity. It also requests a
                // fresh ad, so later taps can show one again.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Call1Activity.class);
                    startActivity(intent);
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        Intent intent = new Intent(getApplicationContext(), Call1Activity.class);
                        startActivity(intent);
                    }

                });

            }
        });

        // Same flow as the call button, with Video1Activity as the target both when no ad is
        // loaded and after the ad closes.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Video1Activity.class);
                    startActivity(intent);
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        Intent intent = new Intent(getApplicationContext(), Video1Activity.class);
                        startActivity(intent);
                    }

                });
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares a plain-text install message built from the app name, the store prefix
                // and this app's package name.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" ** Install from this link : " +storeLinkPrefix+ getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // Initialize ArrayList
        fakeChatList = new ArrayList<>();
        // Add several items to ArrayList
        fakeChatList.add(new FakeChat("Hello!", "Who are you"));
        fakeChatList.add(new FakeChat("Can we be friends!", "im coming to visit you now open your door"));
        fakeChatList.add(new FakeChat("Omg I didn't know Woody have a phone!", "Yes i have a phone i can call you now 😂😂"));
        fakeChatList.add(new FakeChat("Please dont come to my house", "Do you want to know a secret, The house in the game is your house"));
        fakeChatList.add(new FakeChat("How are you ?", "I'm fine my child how about you?"));
        fakeChatList.add(new FakeChat("Hey Woody Can i face time you right now?", "Yes of course but if you have the guts do it 3AM  😍 😍 😍"));
        fakeChatList.add(new FakeChat("Tell me a joke", "Okay i have a nice one Nver mess with the Woody because she doesn't like people and she kills the people that mess with her "));
        fakeChatList.add(new FakeChat("Oh, do you like pizza?", "Omg pizzaa is my faavorite food how did you know that ?"));
        fakeChatList.add(new FakeChat("Should i give me review this application 👍", "Give it a good rate or i will hunt you🌠🌠"));
        fakeChatList.add(new FakeChat("I like this application", "Thank you 😅, Can you please give 5 stars 💝💝"));

        // Initialize the RecyclerViewHorizontalList used in this activity
        horizontalAdapter = new HorizontalAdapter();
        RecyclerView horizontalRecyclerView = findViewById(R.id.recyclBtn);
        // A horizontal, non-reversed linear layout makes the prompt buttons a single scrolling
        // row.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);
        horizontalRecyclerView.setAdapter(horizontalAdapter);

        mInterstitialAd = new InterstitialAd(ChatActivity.this);

        // The unit ID is built by joining the prefix, the publisher suffix and the unit number, in
        // that order.
        mInterstitialAd.setAdUnitId(adUnitPrefix+adPublisherSuffix+adUnitNumber);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        recyclerView = findViewById(R.id.recycclText);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        // A grid with one span lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(ChatActivity.this, 1));

        // 12-hour time with an AM/PM marker in the default locale; for example, 14:05 is shown as
        // 02:05 PM.
        dateFormat = new SimpleDateFormat("hh:mm a");

        chatItems = new ArrayList<>();

        taskAdapter = new TaskAdapter();

        recyclerView.setAdapter(taskAdapter);
    }

    public void scrollDown() {

        // Called only after an item has been added, so the size is at least 1 and the index points
        // at the newest message.
        recyclerView.scrollToPosition(chatItems.size() - 1);
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.MyHolder> {

        @Override
        public int getItemCount() {
            return chatItems.size();
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {


            // Both time labels show the time of this bind, not the time the message was sent, so
            // every rebind refreshes them.
            holder.tvDate1.setText(dateFormat.format(new Date()));
            holder.tvDate2.setText(dateFormat.format(new Date()));
            holder.txtFrom.setText(chatItems.get(position).getFrom());
            holder.txtTo.setText(chatItems.get(position).getTo());
            // The answer is hidden on every bind. Only a new last item waits for the timer; earlier
            // items are shown at once, including the previous last item when notifyDataSetChanged
            // rebinds it, and the last item when it is bound again after its timer has started.
            holder.answerLayout.setVisibility(View.INVISIBLE);

            // For example, after the first tap the size is 1 and timersStarted is 0, so the timer
            // starts and timersStarted becomes 1. A later rebind of position 0 fails the 1 < 1
            // test and shows the answer at once. After the second tap, position 1 passes with 1 <
            // 2.
            if (position == chatItems.size() - 1 && timersStarted < chatItems.size()) {
                timersStarted = chatItems.size();

                // Reveal the newest reply after a short delay; every few replies an interstitial is shown
                CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {

                        // One timer starts for each new last item, and every finish advances or
                        // resets counter.
                        if(counter == 2)
                        {
                            // If no ad has loaded, nothing is shown, but the answer is still
                            // revealed and counter still resets. Scrolling in this branch happens
                            // only from onAdClosed.
                            if (mInterstitialAd.isLoaded()){
                                mInterstitialAd.show();
                            }

                            // The holder captured when the timer started is the one made visible
                            // here.
                            holder.answerLayout.setVisibility(View.VISIBLE);

                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    // Closing the ad requests the next one, so a later ad reveal
                                    // has one to show.
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    scrollDown();
                                    recyclerView.scrollTo(0,20);
                                }
                            });
                            counter = 0;

                        }
                        else
                        {
                            counter++;
                            holder.answerLayout.setVisibility(View.VISIBLE);
                            scrollDown();
                            recyclerView.scrollTo(0,20);
                        }

                    }
                };
                countDownTimer.start();

            }
            else {
                holder.answerLayout.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(getLayoutInflater().inflate(R.layout.ch_at, parent, false));
        }

        class MyHolder extends RecyclerView.ViewHolder {


            TextView tvDate1, txtFrom, txtTo,tvDate2;
            LinearLayout answerLayout;

            MyHolder(View itemView) {

                super(itemView);

                tvDate1 = itemView.findViewById(R.id.timdat);
                tvDate2 = itemView.findViewById(R.id.timdat2);
                txtFrom = itemView.findViewById(R.id.chatText);
                txtTo = itemView.findViewById(R.id.chatText2);
                // The answer's container. The reveal changes its visibility, not its text.
                answerLayout = itemView.findViewById(R.id.linirtoot);
            }
        }
        
    }

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        /**
         * Takes the fakeChatList reference when the adapter is constructed, so the adapter has to
         * be created after that list is assigned and filled. Both names then refer to one list.
         */
        List<FakeChat> horizontalList = fakeChatList;

        HorizontalAdapter() {}

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtView;

            MyViewHolder(View view) {
                super(view);
                txtView = view.findViewById(R.id.msgBtn);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Only the question (getFrom) of each pair is shown on the button; the reply appears
            // in the chat list once the pair is added.
            holder.txtView.setText(horizontalList.get(position).getFrom());
            holder.txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is read at click time. Every shuffle is followed by a rebind, so
                    // the item added always matches the text shown on the button.
                    chatItems.add(horizontalList.get(position));
                    // A full refresh rebinds the previous last item, which then shows its answer,
                    // and binds the new last item, which starts its timer.
                    taskAdapter.notifyDataSetChanged();

                    scrollDown();

                    // Reorders the whole pool in place. chatItems holds its own references in tap
                    // order, so messages already in the chat do not move.
                    Collections.shuffle(horizontalList);
                    horizontalAdapter.notifyDataSetChanged();

                }
            });

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ms_g, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Only the first five positions of the shuffled pool are shown, so the pool needs at
            // least five items.
            return 5; // Number of buttons we want to display at a time
        }
    }

}
