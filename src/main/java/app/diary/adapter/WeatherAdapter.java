/*
 * Shows twelve weather choices, each with an icon, a fixed label from getWeatherName, and a check
 * on the row at selectedIndex. A tap records the new index in the adapter before telling the
 * listener. Nothing is redrawn here, so the check moves only when the caller refreshes the list.
 */
package app.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

    public OnWeatherClickListener listener;
    public int selectedIndex;

    public WeatherAdapter(Context context, int selectedIndex, OnWeatherClickListener listener) {
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, parent, false);
        return new WeatherAdapter.WeatherViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        // Hidden first because holders are recycled, so a reused row does not keep an old check.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        if (position == selectedIndex) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        // weather icons are consecutive resources, one per position
        holder.weatherIcon.setImageResource(R.mipmap.icon_weather_0 + position);
        holder.weatherNameText.setText(getWeatherName(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback, so any later rebind already draws the new selection
                // even if the listener does nothing else.
                selectedIndex = position;
                listener.onWeatherClick(position);
            }
        });
    }

    /**
     * Maps positions 0 to 11 to fixed labels, with 11 as the unknown-weather choice. Any other
     * position falls through to an empty string.
     */
    public final String getWeatherName(int position) {
        switch (position) {
            case 0:
                return "晴天";
            case 1:
                return "多云";
            case 2:
                return "打雷";
            case 3:
                return "刮风";
            case 4:
                return "下雨";
            case 5:
                return "暴雨";
            case 6:
                return "太阳雨";
            case 7:
                return "下雪";
            case 8:
                return "雾霾";
            case 9:
                return "冰雹";
            case 10:
                return "多云转晴";
                case 11:
                return "不知道";
            default:
                break;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // Twelve rows, matching the twelve labels in getWeatherName and the icon range; raising
        // this alone would give blank labels.
        return 12;
    }

    /**
     * Changes the index without redrawing; the caller must notify the adapter.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder{
        public ImageView weatherIcon;
        public TextView weatherNameText;
        public ImageView checkIcon;

        public WeatherViewHolder(View v) {
            super(v);
            weatherIcon = v.findViewById(R.id.iv_weather);
            weatherNameText = v.findViewById(R.id.tv_weather_name);
            checkIcon = v.findViewById(R.id.iv_choose);
        }
    }


    public interface OnWeatherClickListener {
        void onWeatherClick(int index);
    }
}
