/*
 * Holds serializable data for a text content panel: a signal, a title, a top tip and a list of
 * EvaluationItem rows. Each row has a title, content and an optional tip icon URL, and all of
 * these are reached through plain getters and setters.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

@Keep
public class TextContentVo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Keep
	public static class EvaluationItem implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;

		public EvaluationItem() {
		}

		public String getContent() {
			return content;
		}

		public String getTipIconUrl() {
			return tipIconUrl;
		}

		public String getTitle() {
			return title;
		}

		public boolean isShowTip() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[]{}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
			// The tip shows only when tipIconUrl has a non-whitespace character, so null, "" and "
			// " all give false.
			return tipIconUrl != null && !tipIconUrl.trim().isEmpty();
		}

		/**
		 * Sets all three fields at once; the no-argument constructor leaves them null until the
		 * setters or deserialisation fill them.
		 */
		public EvaluationItem(String title, String content, String tipIconUrl) {
			this.title = title;
			this.content = content;
			this.tipIconUrl = tipIconUrl;
		}

		private String title;
		private String content;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setTipIconUrl(String tipIconUrl) {
			this.tipIconUrl = tipIconUrl;
		}

		private String tipIconUrl;

	}

	private String signal;
	private String title;
	private String topTip;

	public String getSignal() {
		return signal;
	}

	public String getTitle() {
		return title;
	}

	public String getTopTip() {
		return topTip;
	}

	public List<EvaluationItem> getEvaluationItems() {
		// Returns the stored list itself, so a caller who changes it changes this object's list;
		// it stays null until setEvaluationItems is called.
		return evaluationItems;
	}

	private List<EvaluationItem> evaluationItems;

	public void setSignal(String signal) {
		this.signal = signal;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopTip(String topTip) {
		this.topTip = topTip;
	}

	public void setEvaluationItems(List<EvaluationItem> evaluationItems) {
		this.evaluationItems = evaluationItems;
	}

}
