/*
 * Presents one contact-card signal as a signal model and, when executed, as a dialog. The title
 * and dialog text come from the card's fields, with the name falling back to a resource string.
 * The dialog offers three actions: cancel, copy the shown text to the clipboard after recording a
 * copy event, or open the system contacts insert screen through a chooser. Picking a target in
 * that chooser also sends a broadcast to ShareTrackingReceiver.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AlertDialog;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.share.ShareTrackingReceiver;
import com.solvolio.commonlogos.signals.ContactCardSignal;
import com.solvolio.commonlogos.signals.SignalContactCard;
import com.solvolio.core.android.ClipboardUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.data.tracking.ampli.AmpliKt;

import java.util.function.Consumer;

public final class ContactCardSignalModel extends SignalModel
{
    /**
     * Holds the same signal given to the base class, kept with its concrete type so the contact
     * card can be read.
     */
    private final ContactCardSignal m_signal;
    
    public ContactCardSignalModel(ContactCardSignal signal)
    {
        super(signal);
        m_signal = signal;
    }
    
    @Override
    public String getTitle()
    {
        // For first "Ann" and last "Lee" the title is "Ann Lee". With either part empty the other
        // part is used alone. Only a null result, such as a missing card, falls back to the
        // resource title.
        String name = getDisplayName(m_signal.getContactCard());
        return name != null ? name : getResourceString(R.string.signal_contact_card_title);
    }
    
    @Override
    public int getIconId()
    {
        return R.drawable.ic_menu_signal_contact;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // A null or other-typed object fails the instanceof test. Two models are equal only when
        // their wrapped signals are equal.
        return obj instanceof ContactCardSignalModel &&
            m_signal.equals(((ContactCardSignalModel)obj).m_signal);
    }
    
    @Override
    public boolean execute(Activity activity, Consumer<Dialog> setDialog)
    {
        final SignalContactCard contactCard = m_signal.getContactCard();
        // With no card, setDialog is never called and false is returned.
        if (contactCard == null)
            return false;
        
        setDialog.accept(createDialog(activity, contactCard));
        return true;
    }
    
    /**
     * Each street line ends in a newline. The comma and the space are added only when the next
     * part exists, so city "Bend", state "OR" and zip "97701" give "Bend, OR 97701", while a card
     * with no address fields gives an empty string.
     */
    private String getPostal(final SignalContactCard contactCard)
    {
        final StringBuilder builder = new StringBuilder();
        
        if (contactCard.firstAddress != null) {
            builder.append(contactCard.firstAddress);
            builder.append('\n');
        }
        
        if (contactCard.secondAddress != null) {
            builder.append(contactCard.secondAddress);
            builder.append('\n');
        }
        
        if (contactCard.city != null) {
            builder.append(contactCard.city);
            if (contactCard.state != null) {
                builder.append(", ");
            }
        }
        
        if (contactCard.state != null) {
            builder.append(contactCard.state);
            if (contactCard.zipCode != null) {
                builder.append(' ');
            }
        }
        
        if (contactCard.zipCode != null) {
            builder.append(contactCard.zipCode);
        }
        
        return builder.toString();
    }
    
    private Dialog createDialog(final Activity activity, final SignalContactCard contactCard)
    {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Within each group, the first field is appended with true. Each later field gets the
        // negation of what the previous appendLine call returned. The groups are phones, email and
        // website, and the address lines.
        appendLine(builder, getDisplayName(contactCard), false);
        boolean needSeparator = appendLine(builder, contactCard.primaryPhone, true);
        appendLine(builder, contactCard.secondaryPhone, !needSeparator);
        needSeparator = appendLine(builder, contactCard.email, true);
        appendLine(builder, contactCard.website, !needSeparator);
        needSeparator = appendLine(builder, contactCard.firstAddress, true);
        needSeparator = appendLine(builder, contactCard.secondAddress, !needSeparator);
        needSeparator = appendLine(builder, contactCard.city, !needSeparator);
        needSeparator = appendLine(builder, contactCard.state, !needSeparator);
        appendLine(builder, contactCard.zipCode, !needSeparator);
        
        return new AlertDialog.Builder(activity)
            .setTitle(R.string.signal_contact_card_title)
            .setIcon(BitmapUtility.createTintedDrawableFromResource(activity.getResources(),
                getIconId(), R.color.highlight_color_primary))
            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
            .setNeutralButton(R.string.signal_copy, (dialog, which) -> {
                // Track the copy action
                AmpliKt.getAmpli().dataCopied("Presentation", "Contact", null, null);
                // Copies the same builder shown as the dialog message, so the clipboard text
                // matches what the user sees, name line included.
                ClipboardUtility.setPrimaryClip(activity, builder);
            })
            .setPositiveButton(R.string.signal_add, (dialog, which) -> addContact(activity, contactCard))
            .setMessage(builder)
            .create();
    }
    
    private String getDisplayName(final SignalContactCard contactCard)
    {
        if (contactCard == null)
            return null;
        
        // A first name that is null or empty returns the last name as is, which may itself be null
        // or empty.
        if (Strings.isNullOrEmpty(contactCard.firstName))
            return contactCard.lastName;
        
        if (Strings.isNullOrEmpty(contactCard.lastName))
            return contactCard.firstName;
        
        return contactCard.firstName + " " + contactCard.lastName;
    }
    
    private void addContact(final Activity activity, final SignalContactCard contactCard)
    {
        final Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        
        intent.putExtra(ContactsContract.Intents.Insert.NAME, getDisplayName(contactCard));
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactCard.email);
        // The card has no notes field of its own, so the website is carried in the contact's
        // notes.
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, contactCard.website);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactCard.primaryPhone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, activity.getString(R.string.contact_primary_field_label));
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, contactCard.secondaryPhone);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, activity.getString(R.string.contact_secondary_field_label));
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, getPostal(contactCard));
    
        // The chooser fires this sender once the user picks a target. FLAG_MUTABLE lets the system
        // fill in the chosen component. The fixed request code with FLAG_UPDATE_CURRENT makes
        // every call reuse and update one PendingIntent instead of creating another.
        final IntentSender sender = PendingIntent.getBroadcast(ApplicationUtility.getApplicationContext(),
                2024,
                new Intent(ApplicationUtility.getApplicationContext(), ShareTrackingReceiver.class).putExtra("active_panel", "Signals"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        // The chooser is shown with an empty title.
        activity.startActivity(Intent.createChooser(intent, "", sender));
    }
}
