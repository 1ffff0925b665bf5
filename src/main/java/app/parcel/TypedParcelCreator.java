/*
 * Implements a single Parcelable.Creator whose int type, fixed at construction, picks one of 23
 * numbered branches or a default in both createFromParcel and newArray. Branches 0 to 15 parse a
 * tagged-field layout: read the object's end position, then loop reading an int header whose low
 * 16 bits name the field. Each field is dispatched to a FieldReader call or skipped, after which
 * ensureAtEnd runs and the object is constructed. Branches 16 to 22 and the default read raw
 * values in a fixed order or hand the Parcel to a constructor. The two switches must stay aligned
 * so that array types match created objects.
 */
package app.parcel;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.Month;
import com.google.android.material.timepicker.TimeModel;

import java.util.ArrayList;

import entry.ParcelEntry;
import intent.IntentResult;
import intent.PendingIntentResult;
import reader.FieldReader;
import record.ParcelRecord;
import snapshot.ParcelSnapshot;
import wearable.DataEntry;

/** Shared creator; {@link #type} selects which parcelable is read or allocated. */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch; it is final and set only by the constructor, so one instance always
     * produces one type. For example, LabeledCount.CREATOR uses 2 and so parses a count and a
     * text; any value outside 0 to 22 falls to the ParcelSnapshot default.
     */
    public final int type;

    @Override
    public final Object createFromParcel(Parcel p) {
        int type = this.type;
        switch (type) {
            case 0: {
                // objectEnd bounds the loop, so fields are read only while dataPosition is below
                // it; an empty object yields a TaggedPayload with tag 0 and a null payload.
                int objectEnd = FieldReader.readHeader(p);
                int tag = 0;
                Payload payload = null;
                while (p.dataPosition() < objectEnd) {
                    // Each iteration consumes one header int before the field's payload; the
                    // FieldReader call must then move past that payload, or dataPosition would
                    // never reach objectEnd.
                    int header = p.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id, so
                    // for instance header 0x00040002 selects field 2; the full header is still
                    // passed to each FieldReader call.
                    char field = (char) header;
                    if (field == 2) {
                        tag = FieldReader.readInt(p, header);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        payload = (Payload) FieldReader.readParcelable(p, header, Payload.CREATOR);
                    }
                }
                // Called with the same objectEnd once the loop stops, before the result is
                // constructed.
                FieldReader.ensureAtEnd(p, objectEnd);
                // Missing fields keep their initial values, so a result is built even from a
                // partial object.
                return new TaggedPayload(tag, payload);
            }

            case 1: {
                int objectEnd = FieldReader.readHeader(p);
                String label = null;
                String subtitle = null;
                long timestamp = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        label = FieldReader.readString(p, header);
                    } else if (field == 3) {
                        subtitle = FieldReader.readString(p, header);
                    } else if (field != 4) {
                        FieldReader.skipField(p, header);
                    } else {
                        timestamp = FieldReader.readLong(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new TimestampedLabel(timestamp, label, subtitle);
            }

            case 2: {
                int objectEnd = FieldReader.readHeader(p);
                String text = null;
                int count = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // Field 2 is the count and field 3 the text, matching
                        // LabeledCount.writeToParcel; the constructor call then swaps them into
                        // (text, count) order.
                        count = FieldReader.readInt(p, header);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        text = FieldReader.readString(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new LabeledCount(text, count);
            }

            // Same int-then-parcelable layout as case 0, but field 3 is a ResultItem decoded with
            // ResultItem.CREATOR, and the result is an ItemResult built as (status, item).
            case 3: {
                int objectEnd = FieldReader.readHeader(p);
                ResultItem item = null;
                int status = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        status = FieldReader.readInt(p, header);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        item = (ResultItem) FieldReader.readParcelable(p, header, ResultItem.CREATOR);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new ItemResult(status, item);
            }

            case 4: {
                int objectEnd = FieldReader.readHeader(p);
                int status = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    // Only field 2 is recognized and every other id is skipped, so a StatusResult
                    // with status 0 comes back when field 2 is missing.
                    if (((char) header) != 2) {
                        FieldReader.skipField(p, header);
                    } else {
                        status = FieldReader.readInt(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new StatusResult(status);
            }

            case 5: {
                int objectEnd = FieldReader.readHeader(p);
                byte[] bytes = null;
                int second = 0;
                int first = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Numbering here starts at field 1: field 1 fills first, field 2 second and
                    // field 3 the byte array, which are passed to ByteChunk as (bytes, first,
                    // second).
                    if (field == 1) {
                        first = FieldReader.readInt(p, header);
                    } else if (field == 2) {
                        second = FieldReader.readInt(p, header);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        bytes = FieldReader.readByteArray(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new ByteChunk(bytes, first, second);
            }

            case 6: {
                int objectEnd = FieldReader.readHeader(p);
                int second = 0;
                int first = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Field 2 maps to first and field 3 to second, and IntPair receives them in
                    // that order.
                    if (field == 2) {
                        first = FieldReader.readInt(p, header);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        second = FieldReader.readInt(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new IntPair(first, second);
            }

            case 7: {
                int objectEnd = FieldReader.readHeader(p);
                long timestamp = 0;
                int status = 0;
                ArrayList labels = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        status = FieldReader.readInt(p, header);
                    } else if (field == 3) {
                        timestamp = FieldReader.readLong(p, header);
                    } else if (field != 4) {
                        FieldReader.skipField(p, header);
                    } else {
                        // Field 4 holds a list decoded with TimestampedLabel.CREATOR, which is
                        // this class built with type 1, so each element goes through case 1.
                        labels = FieldReader.readTypedList(p, header, TimestampedLabel.CREATOR);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new LabelBatch(status, timestamp, labels);
            }

            case 8: {
                int objectEnd = FieldReader.readHeader(p);
                String text = null;
                byte second = 0;
                byte first = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // Both bytes come through readByte; a stream that holds only field 4
                        // yields first and second as 0, and CodedText receives (first, second,
                        // text).
                        first = FieldReader.readByte(p, header);
                    } else if (field == 3) {
                        second = FieldReader.readByte(p, header);
                    } else if (field != 4) {
                        FieldReader.skipField(p, header);
                    } else {
                        text = FieldReader.readString(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new CodedText(first, second, text);
            }

            case 9: {
                int objectEnd = FieldReader.readHeader(p);
                int code = 0;
                String first = null, second = null, third = null, fourth = null, fifth = null, sixth = null, seventh = null;
                byte firstByte = 0, secondByte = 0, thirdByte = 0, fourthByte = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    // Switch form of the same loop over ids 2 to 13: id 2 is the int code, 3 to 8
                    // and 13 are strings, and 9 to 12 are bytes.
                    switch ((char) header) {
                        case 2: code = FieldReader.readInt(p, header); break;
                        case 3: first = FieldReader.readString(p, header); break;
                        case 4: second = FieldReader.readString(p, header); break;
                        case 5: third = FieldReader.readString(p, header); break;
                        case 6: fourth = FieldReader.readString(p, header); break;
                        case 7: fifth = FieldReader.readString(p, header); break;
                        case 8: sixth = FieldReader.readString(p, header); break;
                        case 9: firstByte = FieldReader.readByte(p, header); break;
                        case 10: secondByte = FieldReader.readByte(p, header); break;
                        case 11: thirdByte = FieldReader.readByte(p, header); break;
                        case 12: fourthByte = FieldReader.readByte(p, header); break;
                        // Field 13 is the seventh string; it is read after the four bytes' ids and
                        // passed last to DetailRecord, after fourthByte.
                        case 13: seventh = FieldReader.readString(p, header); break;
                        default: FieldReader.skipField(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new DetailRecord(code, first, second, third, fourth, fifth, sixth, firstByte, secondByte, thirdByte, fourthByte, seventh);
            }

            case 10: {
                int objectEnd = FieldReader.readHeader(p);
                String first = null, second = null, third = null, fourth = null;
                EntrySource source = null;
                Float floatValue = null;
                FlaggedStringList flaggedList = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    switch ((char) header) {
                        // This layout starts at field 1; fields 3 and 7 are nested parcelables
                        // decoded with EntrySource.CREATOR and FlaggedStringList.CREATOR.
                        case 1: first = FieldReader.readString(p, header); break;
                        case 2: second = FieldReader.readString(p, header); break;
                        case 3: source = (EntrySource) FieldReader.readParcelable(p, header, EntrySource.CREATOR); break;
                        case 4: third = FieldReader.readString(p, header); break;
                        case 5: fourth = FieldReader.readString(p, header); break;
                        case 6:
                            // Field 6 is an optional float encoded by its size: 0 means absent and
                            // leaves floatValue null, 4 means one float follows, and any other
                            // size throws.
                            int size = FieldReader.readSize(p, header);
                            if (size == 0) { floatValue = null; }
                            else {
                                if (size != 4)
                                    throw new androidx.fragment.app.r_2("Expected size 4 got " + size + " (0x" + Integer.toHexString(size) + ")", p);
                                // Boxing keeps an absent value distinguishable from a stored 0.0f.
                                floatValue = Float.valueOf(p.readFloat());
                            }
                            break;
                        case 7: flaggedList = (FlaggedStringList) FieldReader.readParcelable(p, header, FlaggedStringList.CREATOR); break;
                        default: FieldReader.skipField(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                // EntryRecord receives source between second and third, following field order 1 to
                // 7.
                return new EntryRecord(first, second, source, third, fourth, floatValue, flaggedList);
            }

            case 11: {
                int objectEnd = FieldReader.readHeader(p);
                int status = 0;
                ArrayList records = null;
                EntrySource source = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        status = FieldReader.readInt(p, header);
                    } else if (field == 2) {
                        // Field 2 is a typed list built with EntryRecord.CREATOR, and field 3 is
                        // an EntrySource, the same type case 10 reads for its field 3.
                        records = FieldReader.readTypedList(p, header, EntryRecord.CREATOR);
                    } else if (field != 3) {
                        FieldReader.skipField(p, header);
                    } else {
                        source = (EntrySource) FieldReader.readParcelable(p, header, EntrySource.CREATOR);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new EntryRecordList(status, records, source);
            }

            case 12: {
                int objectEnd = FieldReader.readHeader(p);
                boolean flag = false;
                ArrayList strings = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        flag = FieldReader.readBoolean(p, header);
                    } else if (field != 2) {
                        FieldReader.skipField(p, header);
                    } else {
                        // Field 1 is the flag and field 2 a string list; FlaggedStringList takes
                        // the list first.
                        strings = FieldReader.readStringList(p, header);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new FlaggedStringList(strings, flag);
            }

            case 13: {
                int objectEnd = FieldReader.readHeader(p);
                byte[] data = null;
                String digest = null;
                ParcelFileDescriptor descriptor = null;
                Uri uri = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Fields 2 to 5 feed Asset as raw bytes, a digest string, a
                    // ParcelFileDescriptor and a Uri, each left null when absent.
                    if (field == 2) {
                        data = FieldReader.readByteArray(p, header);
                    } else if (field == 3) {
                        digest = FieldReader.readString(p, header);
                    } else if (field == 4) {
                        descriptor = (ParcelFileDescriptor) FieldReader.readParcelable(p, header, ParcelFileDescriptor.CREATOR);
                    } else if (field != 5) {
                        FieldReader.skipField(p, header);
                    } else {
                        uri = (Uri) FieldReader.readParcelable(p, header, Uri.CREATOR);
                    }
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new Asset(data, digest, descriptor, uri);
            }

            case 14: {
                int objectEnd = FieldReader.readHeader(p);
                String name = null, address = null;
                int connectionType = 0, role = 0;
                boolean enabled = false, connected = false, flag = false;
                int retryStrategy = 0;
                String peerNodeId = null, nodeId = null, packageName = null;
                ArrayList allowedPackages = null;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Arguments are passed to ConnectionConfiguration in field order 2 to 13;
                    // absent ints stay 0, booleans false, and the strings and the list null.
                    if (field == 2) name = FieldReader.readString(p, header);
                    else if (field == 3) address = FieldReader.readString(p, header);
                    else if (field == 4) connectionType = FieldReader.readInt(p, header);
                    else if (field == 5) role = FieldReader.readInt(p, header);
                    else if (field == 6) enabled = FieldReader.readBoolean(p, header);
                    else if (field == 7) connected = FieldReader.readBoolean(p, header);
                    else if (field == 8) peerNodeId = FieldReader.readString(p, header);
                    else if (field == 9) flag = FieldReader.readBoolean(p, header);
                    else if (field == 10) nodeId = FieldReader.readString(p, header);
                    else if (field == 11) packageName = FieldReader.readString(p, header);
                    else if (field == 12) retryStrategy = FieldReader.readInt(p, header);
                    else if (field != 13) FieldReader.skipField(p, header);
                    else allowedPackages = FieldReader.readStringList(p, header);
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new ConnectionConfiguration(name, address, connectionType, role, enabled, connected, peerNodeId, flag, nodeId, packageName, retryStrategy, allowedPackages);
            }

            case 15: {
                int objectEnd = FieldReader.readHeader(p);
                Uri uri = null;
                Bundle bundle = null;
                byte[] data = null;
                long value = 0;
                while (p.dataPosition() < objectEnd) {
                    int header = p.readInt();
                    char field = (char) header;
                    // Field 3 has no branch here, so it is skipped like any unknown id; fields 2,
                    // 4, 5 and 6 become the uri, bundle, byte array and long of the DataEntry.
                    if (field == 2) uri = (Uri) FieldReader.readParcelable(p, header, Uri.CREATOR);
                    else if (field == 4) bundle = FieldReader.readBundle(p, header);
                    else if (field == 5) data = FieldReader.readByteArray(p, header);
                    else if (field != 6) FieldReader.skipField(p, header);
                    else value = FieldReader.readLong(p, header);
                }
                FieldReader.ensureAtEnd(p, objectEnd);
                return new DataEntry(uri, bundle, data, value);
            }

            // From here on, branches do not read a header or objectEnd; the Parcel goes straight
            // to the ParcelRecord constructor at its current position.
            case 16:
                return new ParcelRecord(p);

            // CalendarConstraints(start, end, validator, openAt, firstDayOfWeek)
            case 17:
                // Values are read by position, so this order (start, end, openAt, validator, then
                // the int) must match the writer exactly; openAt is read before validator but
                // passed after it.
                Month start = (Month) p.readParcelable(Month.class.getClassLoader());
                Month end = (Month) p.readParcelable(Month.class.getClassLoader());
                Month openAt = (Month) p.readParcelable(Month.class.getClassLoader());
                CalendarConstraints.DateValidator validator = (CalendarConstraints.DateValidator) p.readParcelable(CalendarConstraints.DateValidator.class.getClassLoader());
                int firstDayOfWeek = p.readInt();
                return new CalendarConstraints(start, end, validator, openAt, firstDayOfWeek);

            case 18:
                return new com.google.android.material.datepicker.d_2(p.readLong());

            case 19:
                // The two ints must arrive year first, then month, and Month.create builds the
                // instance instead of a constructor.
                int yearValue = p.readInt();
                int monthValue = p.readInt();
                return Month.create(yearValue, monthValue);

            case 20:
                return new TimeModel(p);

            case 21:
                // The PendingIntent is loaded with IntentResult's class loader; the next int
                // counts as a boolean where any nonzero value, for example 2, means true.
                PendingIntent pendingResolutionIntent = (PendingIntent) p.readParcelable(IntentResult.class.getClassLoader());
                boolean resolutionRequired = p.readInt() != 0;
                return new PendingIntentResult(pendingResolutionIntent, resolutionRequired);

            case 22:
                return new ParcelEntry(p);

            // Any type outside 0 to 22, negatives included, lands here and gets the Parcel
            // directly.
            default:
                return new ParcelSnapshot(p);
        }
    }


    /**
     * Returns an array of length i of the class createFromParcel builds for the same type; each
     * case number must pair with the same class in both switches, so adding a branch means adding
     * it to both.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new TaggedPayload[i];
            case 1:
                return new TimestampedLabel[i];
            case 2:
                return new LabeledCount[i];
            case 3:
                return new ItemResult[i];
            case 4:
                return new StatusResult[i];
            case 5:
                return new ByteChunk[i];
            case 6:
                return new IntPair[i];
            case 7:
                return new LabelBatch[i];
            case 8:
                return new CodedText[i];
            case 9:
                return new DetailRecord[i];
            case 10:
                return new EntryRecord[i];
            case 11:
                return new EntryRecordList[i];
            case 12:
                return new FlaggedStringList[i];
            case 13:
                return new Asset[i];
            case 14:
                return new ConnectionConfiguration[i];
            case 15:
                return new DataEntry[i];
            case 16:
                return new ParcelRecord[i];
            case 17:
                return new CalendarConstraints[i];
            case 18:
                return new com.google.android.material.datepicker.d_2[i];
            case 19:
                return new Month[i];
            case 20:
                return new TimeModel[i];
            case 21:
                return new PendingIntentResult[i];
            case 22:
                return new ParcelEntry[i];
            // Matches the createFromParcel default, so unknown types still get ParcelSnapshot
            // arrays.
            default:
                return new ParcelSnapshot[i];
        }
    }

    /**
     * The only place type is set; each parcel class's CREATOR picks its branch here, for example
     * TimestampedLabel uses 1.
     */
    public TypedParcelCreator(int type) {
        this.type = type;
    }
}
