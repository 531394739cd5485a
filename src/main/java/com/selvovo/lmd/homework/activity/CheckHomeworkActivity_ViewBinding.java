/*
 * Connects CheckHomeworkActivity's annotated fields and click handler to the views under a given
 * root, and undoes that connection on unbind. The constructor looks up each view by id and stores
 * it in the matching field of the target. It gives four clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps those four views so unbind
 * can detach their listeners. unbind clears every field it set and then the target, so a second
 * call throws IllegalStateException.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CheckHomeworkActivity_ViewBinding<T extends CheckHomeworkActivity> implements Unbinder {
	/**
	 * This holds the activity until unbind. A null value marks the bindings as already cleared.
	 */
	protected T target;

	/**
	 * These clickable views are kept only so that unbind can remove their listeners.
	 */
	private View viewIvBack;
	private View viewTvLookPdf;
	private View viewTvLookAccuracy;
	private View viewTvHomeworkDelect;

	@UiThread
	public CheckHomeworkActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, when the id is absent or the view has
		// another type. So the layout must contain every id listed here with the type shown.
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
		target.tvHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'tvHomeworkTitle'", TextView.class);
		target.tvHomeworkPublishName = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_name, "field 'tvHomeworkPublishName'", TextView.class);
		target.tvHomeworkPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_time, "field 'tvHomeworkPublishTime'", TextView.class);
		target.tvHomeworkPublishGroup = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_group, "field 'tvHomeworkPublishGroup'", TextView.class);
		target.tvHomeworkContent = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tvHomeworkContent'", TextView.class);
		target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
		target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
		target.tvPublishHint = Utils.findRequiredViewAsType(source, R.id.tv_publish_hint, "field 'tvPublishHint'", TextView.class);
		target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
		target.llHomeworkContent = Utils.findRequiredViewAsType(source, R.id.ll_homework_content, "field 'llHomeworkContent'", LinearLayout.class);
		target.llHomeworkPdf = Utils.findRequiredViewAsType(source, R.id.ll_homework_pdf, "field 'llHomeworkPdf'", LinearLayout.class);
		target.tvHomeworkAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_homework_accuracy, "field 'tvHomeworkAccuracy'", TextView.class);
		target.llHomeworkAccuracy = Utils.findRequiredViewAsType(source, R.id.ll_homework_accuracy, "field 'llHomeworkAccuracy'", LinearLayout.class);

		View view;
		// Each DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All
		// four listeners forward the clicked view, and onViewClicked tells them apart by id.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		viewIvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_look_pdf, "method 'onViewClicked'");
		viewTvLookPdf = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_look_accuracy, "method 'onViewClicked'");
		viewTvLookAccuracy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_homework_delect, "method 'onViewClicked'");
		viewTvHomeworkDelect = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// This check comes first so that a repeated unbind fails before it touches any fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tabLayout = null;
		target.tvTitle = null;
		target.tvHandle = null;
		target.tvHomeworkTitle = null;
		target.tvHomeworkPublishName = null;
		target.tvHomeworkPublishTime = null;
		target.tvHomeworkPublishGroup = null;
		target.tvHomeworkContent = null;
		target.tvPdfName = null;
		target.rcList = null;
		target.tvPublishHint = null;
		target.llNoContent = null;
		target.llHomeworkContent = null;
		target.llHomeworkPdf = null;
		target.tvHomeworkAccuracy = null;
		target.llHomeworkAccuracy = null;

		// Listeners are removed because each anonymous listener holds the target. After this, the
		// views no longer point back to the activity.
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewTvLookPdf.setOnClickListener(null);
		viewTvLookPdf = null;
		viewTvLookAccuracy.setOnClickListener(null);
		viewTvLookAccuracy = null;
		viewTvHomeworkDelect.setOnClickListener(null);
		viewTvHomeworkDelect = null;

		this.target = null;
	}
}
