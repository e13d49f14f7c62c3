/*
 * Handles the first-page response for MovieFragment. It ends the pull-to-refresh, parses the JSON
 * body into a map, re-serialises one entry of that map and parses it as a list of item maps,
 * stores the list in the fragment, and installs a three-column staggered grid adapter over it. A
 * failed request only ends the refresh as unsuccessful, and a JsonSyntaxException or
 * NullPointerException while parsing is only logged.
 */
package com.dallevex.vip.movie.fragment;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ItemClickResultRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.FragmentMovieBinding;
import com.dallevex.vip.movie.adapter.MovieItemAdapter;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class MovieFragment$2 extends ResponseConverter {
	/**
	 * Fragment whose list this callback replaces, reached through its static accessors.
	 */
	public final MovieFragment fragment;
	public final FragmentMovieBinding binding;

	public MovieFragment$2(MovieFragment fragment, FragmentMovieBinding binding) {
		super(1);
		this.fragment = fragment;
		this.binding = binding;
	}

	@Override
	public final void onSuccess(Object result) {
		String response = (String) result;
		// The refresh is ended as successful before parsing, so the spinner stops even when
		// parsing then fails.
		binding.srl.finishRefresh(true);

		try {
			HashMap<String, Object> hashmap = new Gson().fromJson(response, new MovieFragment$1$1().getType());

			// Round-tripping the entry through JSON re-parses it with the list type token, giving
			// a typed list of item maps instead of the raw nested value.
			MovieFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(hashmap.get(decryptString(""))), new MovieFragment$1$2().getType()));

			TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
			// Three spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
			binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
			// A new adapter is created on each refresh over the list just stored in the fragment.
			BaseAdapter movieItemAdapter = new MovieItemAdapter(MovieFragment.getListmap(fragment));
			movieItemAdapter.setOnItemClickListener(new ItemClickResultRouter(this, 6));
			binding.rv.setAdapter(movieItemAdapter);
		} catch (JsonSyntaxException | NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Exception e) {
		// Only the refresh state changes; the list and adapter shown before stay as they were.
		binding.srl.finishRefresh(false);
	}

	// Decodes an obfuscated hex string.
	public static String decryptString(String input) {
		try {
			// Each output byte comes from two input characters, read as positions in a lookup
			// alphabet that give the high and low nibble; an odd trailing character is ignored.
			int length = input.length() / 2;
			char[] hexBytes = input.toCharArray();
			byte[] output = new byte[length];
			for (int i = 0; i < length; i++) {
				output[i] = (byte) (("".indexOf(hexBytes[i * 2]) << 4) | "".indexOf(hexBytes[i * 2 + 1]));
			}
			byte key = (byte) 52;
			// The first byte is XORed with a fixed constant and each later byte with the
			// already-decoded previous byte and the key, so the bytes must be processed in order.
			output[0] = (byte) (output[0] ^ 91);
			for (int i = 1; i < length; i++) {
				output[i] = (byte) (output[i] ^ output[i - 1] ^ key);
			}
			return new String(output, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An input under two characters leaves an empty array, so the write to the first byte
		// throws; that and any other exception is logged and yields an empty string.
		return "";
	}
}
