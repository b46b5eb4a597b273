/*
 * Binds a refresh row with two parts. The first is a loading indicator that spins while
 * item.isLoading is set and is hidden otherwise. The second is a message whose <em>-wrapped parts
 * are drawn in a highlight color and can be tapped. The message is rebuilt from item.text on every
 * bind: the tags are stripped first, and then spans are laid over the plain text.
 */
package com.garsavan.account.itemview

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.garsavan.account.itemview.bean.FieldProtocolRefreshItem
import com.garsavan.profile.databinding.ItemViewProtocolRefreshBinding
import com.garsavan.resource.R
import com.garsavan.uikit.ui.component.multitype.ItemViewBindingDelegate

class RegisterFieldProtocolRefreshItemView : ItemViewBindingDelegate<FieldProtocolRefreshItem, ItemViewProtocolRefreshBinding>() {
   /**
    * Set to the binding from the latest onCreateViewBinding call, while binding works on the
    * holder's own binding instead.
    */
   lateinit var binding : ItemViewProtocolRefreshBinding

    override fun onBindViewHolder(holder: ItemViewBindingDelegate.ViewHolder<ItemViewProtocolRefreshBinding>, item: FieldProtocolRefreshItem) {
        // One full turn, 0 to 360 degrees, every 1000 ms, repeated forever at constant speed. A
        // new animator is built on every bind; the one kept in the view's tag is cancelled first.
        (holder.binding.loadingProgress.tag as? ObjectAnimator)?.cancel()
        val objectAnimator = ObjectAnimator.ofFloat(holder.binding.loadingProgress, "rotation", 0f, 360f)
        holder.binding.loadingProgress.tag = objectAnimator
        objectAnimator.duration = 1000
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.interpolator = LinearInterpolator()
        if (item.isLoading) {
            holder.binding.loadingProgress.visibility = View.VISIBLE
            objectAnimator.start()
        } else {
            holder.binding.loadingProgress.visibility = View.GONE
            objectAnimator.cancel()
        }
        val tvRefresh = holder.binding.tvRefresh
        // A null text becomes empty, which gives no matches and an empty label.
        val text = item.text ?: ""
        val onTagClick: (Int) -> Unit = { }
        val colorRes = R.color.color_004990

        // Every part wrapped in <em></em> is shown highlighted and clickable, without the tags
        val tags = "<em>,</em>".split(",")
        check(tags.size == 2) { "tag must be like <em>,</em>" }
        // For example, "Tap <em>here</em> to retry" becomes "Tap here to retry".
        val plainText = text.replace(tags[0], "").replace(tags[1], "")
        val builder = SpannableStringBuilder(plainText)
        val textSize = tvRefresh.textSize
        // The lookahead stops before </em> without consuming it, so in the example the match is
        // "<em>here". Stripping the tags gives the word "here", with start 4 and end 8 in
        // plainText. Each span is placed where the word first occurs in the plain text.
        Regex(Regex.escape(tags[0]) + "(.*?)(?=" + Regex.escape(tags[1]) + ")").findAll(text).forEachIndexed { index, result ->
            val word = result.value.replace(tags[0], "").replace(tags[1], "")
            val start = plainText.indexOf(word)
            val end = word.length + start
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(tvRefresh.context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The ratio is textSize divided by itself, which is 1.0, so highlighted words keep the
            // label's size.
            builder.setSpan(RelativeSizeSpan(textSize / textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Passes the zero-based position of the tagged part, which is 0 for the first
                    // one.
                    onTagClick(index)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(tvRefresh.context, colorRes)
                    // Uses the highlight color and removes the underline that ClickableSpan draws
                    // by default.
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvRefresh.text = builder
        // LinkMovementMethod sends taps to the ClickableSpans. A highlight color of 0 is
        // transparent, so pressed words get no background.
        tvRefresh.movementMethod = LinkMovementMethod.getInstance()
        tvRefresh.highlightColor = 0
    }

    override fun onCreateViewBinding(context: Context, parent: ViewGroup): ItemViewProtocolRefreshBinding {
        binding =  ItemViewProtocolRefreshBinding.inflate(LayoutInflater.from(context),parent,false)
        return binding
    }

}
