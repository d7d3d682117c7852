/*
 * Defines a GraphQL query with no variables that requests a viewer object with a nested optional
 * cover, and converts between the response and immutable Java value objects. The query hands the
 * Apollo runtime its minified document, operation id, name and empty variables, and
 * composeRequestBody passes the query itself to OperationRequestBodyComposer to build the request
 * body. For a response, responseFieldMapper returns Data.Mapper, which reads the viewer through
 * Viewer.Mapper, which reads the cover through Cover.Mapper; each marshaller walks the same FIELDS
 * arrays in the other direction. Each value class caches toString and hashCode in transient
 * volatile fields, which works because every data field is final.
 */
package unnamed;

import java.util.Collections;

import type.CustomType;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import okio.ByteString;

/**
 * Instances hold only the shared empty variables, so any two instances send the same request.
 */
public final class ViewerQuery extends StandardOperation implements Query {
  /**
   * The selection set must name the same response fields as the FIELDS arrays of Data, Viewer and
   * Cover, since the mappers and marshallers address values by those names; minify runs once at
   * class load, so every request reuses the compact string.
   */
  public static final String QUERY_DOCUMENT =
      QueryDocumentMinifier.minify(
          "query viewer {\n"
              + "  viewer {\n"
              + "    __typename\n"
              + "    userID\n"
              + "    avatarUrl\n"
              + "    birthdate\n"
              + "    cityID\n"
              + "    cityName\n"
              + "    countryID\n"
              + "    countryName\n"
              + "    email\n"
              + "    id\n"
              + "    name\n"
              + "    stateID\n"
              + "    cover {\n"
              + "      __typename\n"
              + "      fullUrl\n"
              + "      coverPosition\n"
              + "    }\n"
              + "    stateInitials\n"
              + "    passwordDefined\n"
              + "    pendingEmail\n"
              + "    verified\n"
              + "  }\n"
              + "}");

  /**
   * Anonymous OperationName whose name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "viewer";
    }
  };

  private static final String OPERATION_ID =
      "1f2ea3c2e042d60f1ec44acdc970892c3f8dbe6e88255ec625a23851235d8747";

  /**
   * The query declares no arguments, so the shared EMPTY_VARIABLES instance is used rather than a
   * Variables subclass.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // Casts to this query's Data, so passing any other Operation.Data implementation throws
    // ClassCastException; the typed overload then returns the object unchanged.
    return wrapData((Data) data);
  }

  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Adds no logic of its own: the composer receives this operation and reads its id, document,
    // name and variables, with both flags and the adapters passed through untouched.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; each one builds its own Viewer.Mapper, which in turn
    // builds a Cover.Mapper.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Package-private, so code outside the package gets a Builder only through builder(); build
     * takes no inputs because the query has no variables.
     */
    Builder() {
    }

    public ViewerQuery build() {
      return new ViewerQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry is marked nullable, so a response whose viewer is null still maps to a Data
     * with a null viewer.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forObject("viewer", "viewer", null, true, Collections.emptyList())
    };

    final Viewer viewer;

    /**
     * The three cache fields are transient so they stay out of serialized state, and volatile so a
     * value computed on one thread is visible to others; two threads racing may each compute it,
     * but both get the same result since viewer is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Viewer viewer) {
      this.viewer = viewer;
    }

    public Viewer viewer() {
      return this.viewer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null viewer is written as a null object instead of calling its marshaller, matching
          // the nullable flag in FIELDS.
          writer.writeObject(FIELDS[0], viewer != null ? viewer.marshaller() : null);
        }
      };
    }

    @Override public String toString() {
      // Built once and reused; the nested Viewer string is taken from Viewer.toString at that
      // moment, which is itself cached.
      if ($toString == null) {
        $toString = "Data{"
          + "viewer=" + viewer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Compares viewers null-safely: two Data objects with null viewers are equal, and a null
        // viewer never equals a non-null one.
        return ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is used instead of checking for zero, so a hash that is legitimately 0 is
      // still computed only once; with a null viewer the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (viewer == null) ? 0 : viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every viewer it reads.
       */
      final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader responseReader) {
        // The anonymous ObjectReader receives a reader positioned on the nested object and
        // delegates to the shared viewerFieldMapper.
        final Viewer viewer = responseReader.readObject(FIELDS[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        return new Data(viewer);
      }
    }
  }

  public static class Viewer {
    /**
     * Entries are read and written by position in the marshaller and mapper. Inserting or
     * reordering shifts every later index. The boolean is true exactly for fields stored as
     * nullable: boxed types or values not passed through Utils.checkNotNull. It is false for int fields
     * and for checked fields.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("userID", "userID", null, false, Collections.emptyList()),
      ResponseField.forString("avatarUrl", "avatarUrl", null, false, Collections.emptyList()),
      ResponseField.forString("birthdate", "birthdate", null, false, Collections.emptyList()),
      ResponseField.forInt("cityID", "cityID", null, true, Collections.emptyList()),
      ResponseField.forString("cityName", "cityName", null, true, Collections.emptyList()),
      ResponseField.forInt("countryID", "countryID", null, false, Collections.emptyList()),
      ResponseField.forString("countryName", "countryName", null, false, Collections.emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forInt("stateID", "stateID", null, true, Collections.emptyList()),
      ResponseField.forObject("cover", "cover", null, true, Collections.emptyList()),
      ResponseField.forString("stateInitials", "stateInitials", null, true, Collections.emptyList()),
      ResponseField.forBoolean("passwordDefined", "passwordDefined", null, true, Collections.emptyList()),
      ResponseField.forString("pendingEmail", "pendingEmail", null, true, Collections.emptyList()),
      ResponseField.forBoolean("verified", "verified", null, true, Collections.emptyList())
    };

    /**
     * Holds the __typename value; the constructor rejects null for it.
     */
    final String typename;

    /**
     * Primitive int, so the mapper has to unbox the reader's Integer before calling the
     * constructor.
     */
    final int userID;

    final String avatarUrl;

    final String birthdate;

    final Integer cityID;

    final String cityName;

    final int countryID;

    final String countryName;

    final String email;

    final String id;

    final String name;

    final Integer stateID;

    final Cover cover;

    final String stateInitials;

    final Boolean passwordDefined;

    final String pendingEmail;

    final Boolean verified;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    private transient volatile boolean hashCodeMemoized;

    /**
     * Argument order matches FIELDS index order; only typename, avatarUrl, birthdate, countryName,
     * id and name are null-checked, and every other reference argument is stored as given,
     * including null.
     */
    public Viewer(String typename, int userID, String avatarUrl,
        String birthdate, Integer cityID, String cityName,
        int countryID, String countryName, String email, String id,
        String name, Integer stateID, Cover cover,
        String stateInitials, Boolean passwordDefined,
        String pendingEmail, Boolean verified) {
      // Utils.checkNotNull throws a NullPointerException with the given message, so a response
      // missing a non-nullable field fails here instead of producing a partial Viewer.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.userID = userID;
      this.avatarUrl = Utils.checkNotNull(avatarUrl, "avatarUrl == null");
      this.birthdate = Utils.checkNotNull(birthdate, "birthdate == null");
      this.cityID = cityID;
      this.cityName = cityName;
      this.countryID = countryID;
      this.countryName = Utils.checkNotNull(countryName, "countryName == null");
      this.email = email;
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.stateID = stateID;
      this.cover = cover;
      this.stateInitials = stateInitials;
      this.passwordDefined = passwordDefined;
      this.pendingEmail = pendingEmail;
      this.verified = verified;
    }

    public int userID() {
      return this.userID;
    }

    public String avatarUrl() {
      return this.avatarUrl;
    }

    public String birthdate() {
      return this.birthdate;
    }

    public Integer cityID() {
      return this.cityID;
    }

    public String cityName() {
      return this.cityName;
    }

    public int countryID() {
      return this.countryID;
    }

    public String countryName() {
      return this.countryName;
    }

    public String email() {
      return this.email;
    }

    public String id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public Integer stateID() {
      return this.stateID;
    }

    public Cover cover() {
      return this.cover;
    }

    public String stateInitials() {
      return this.stateInitials;
    }

    public Boolean passwordDefined() {
      return this.passwordDefined;
    }

    public String pendingEmail() {
      return this.pendingEmail;
    }

    public Boolean verified() {
      return this.verified;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // writeInt takes an Integer, so primitive userID and countryID are boxed while nullable
          // cityID and stateID may be written as null.
          writer.writeInt(FIELDS[1], userID);
          writer.writeString(FIELDS[2], avatarUrl);
          writer.writeString(FIELDS[3], birthdate);
          writer.writeInt(FIELDS[4], cityID);
          writer.writeString(FIELDS[5], cityName);
          writer.writeInt(FIELDS[6], countryID);
          writer.writeString(FIELDS[7], countryName);
          writer.writeString(FIELDS[8], email);
          // Index 9 is the CustomType.ID entry. Both this call and the mapper cast it to
          // ResponseField.CustomTypeField, so it must stay at this index.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[9], id);
          writer.writeString(FIELDS[10], name);
          writer.writeInt(FIELDS[11], stateID);
          // A null cover is written as a null object rather than calling its marshaller.
          writer.writeObject(FIELDS[12], cover != null ? cover.marshaller() : null);
          writer.writeString(FIELDS[13], stateInitials);
          writer.writeBoolean(FIELDS[14], passwordDefined);
          writer.writeString(FIELDS[15], pendingEmail);
          writer.writeBoolean(FIELDS[16], verified);
        }
      };
    }

    @Override public String toString() {
      if (cachedToString == null) {
        // Built once and cached; the cover part uses Cover.toString, and null fields print as
        // "null".
        cachedToString = "Viewer{"
          + "__typename=" + typename + ", "
          + "userID=" + userID + ", "
          + "avatarUrl=" + avatarUrl + ", "
          + "birthdate=" + birthdate + ", "
          + "cityID=" + cityID + ", "
          + "cityName=" + cityName + ", "
          + "countryID=" + countryID + ", "
          + "countryName=" + countryName + ", "
          + "email=" + email + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "stateID=" + stateID + ", "
          + "cover=" + cover + ", "
          + "stateInitials=" + stateInitials + ", "
          + "passwordDefined=" + passwordDefined + ", "
          + "pendingEmail=" + pendingEmail + ", "
          + "verified=" + verified
          + "}";
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Viewer) {
        Viewer that = (Viewer) o;
        // Fields the constructor null-checked are compared with equals directly, nullable ones
        // through a null guard, and the two int fields with ==; the chain stops at the first
        // mismatch.
        return this.typename.equals(that.typename)
         && this.userID == that.userID
         && this.avatarUrl.equals(that.avatarUrl)
         && this.birthdate.equals(that.birthdate)
         && ((this.cityID == null) ? (that.cityID == null) : this.cityID.equals(that.cityID))
         && ((this.cityName == null) ? (that.cityName == null) : this.cityName.equals(that.cityName))
         && this.countryID == that.countryID
         && this.countryName.equals(that.countryName)
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.stateID == null) ? (that.stateID == null) : this.stateID.equals(that.stateID))
         && ((this.cover == null) ? (that.cover == null) : this.cover.equals(that.cover))
         && ((this.stateInitials == null) ? (that.stateInitials == null) : this.stateInitials.equals(that.stateInitials))
         && ((this.passwordDefined == null) ? (that.passwordDefined == null) : this.passwordDefined.equals(that.passwordDefined))
         && ((this.pendingEmail == null) ? (that.pendingEmail == null) : this.pendingEmail.equals(that.pendingEmail))
         && ((this.verified == null) ? (that.verified == null) : this.verified.equals(that.verified));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        // Mixes each field in FIELDS order by multiplying by 1000003 and XORing in the field's
        // hash, with int overflow wrapping; a null nullable field contributes 0, and the result
        // matches equals because both use the same fields.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        // The int fields are XORed in directly, which equals Integer.hashCode; for example userID
        // 5 flips only the two lowest bits of h.
        h ^= userID;
        h *= 1000003;
        h ^= avatarUrl.hashCode();
        h *= 1000003;
        h ^= birthdate.hashCode();
        h *= 1000003;
        h ^= (cityID == null) ? 0 : cityID.hashCode();
        h *= 1000003;
        h ^= (cityName == null) ? 0 : cityName.hashCode();
        h *= 1000003;
        h ^= countryID;
        h *= 1000003;
        h ^= countryName.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (stateID == null) ? 0 : stateID.hashCode();
        h *= 1000003;
        h ^= (cover == null) ? 0 : cover.hashCode();
        h *= 1000003;
        h ^= (stateInitials == null) ? 0 : stateInitials.hashCode();
        h *= 1000003;
        h ^= (passwordDefined == null) ? 0 : passwordDefined.hashCode();
        h *= 1000003;
        h ^= (pendingEmail == null) ? 0 : pendingEmail.hashCode();
        h *= 1000003;
        h ^= (verified == null) ? 0 : verified.hashCode();
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      /**
       * Created once per Viewer.Mapper and reused for every cover it reads.
       */
      final Cover.Mapper coverFieldMapper = new Cover.Mapper();

      @Override
      public Viewer map(ResponseReader responseReader) {
        final String typename = responseReader.readString(FIELDS[0]);
        // intValue unboxes the reader's Integer, so a null userID would throw NullPointerException
        // here, before the constructor runs; countryID is read the same way.
        final int userID = responseReader.readInt(FIELDS[1]).intValue();
        final String avatarUrl = responseReader.readString(FIELDS[2]);
        final String birthdate = responseReader.readString(FIELDS[3]);
        final Integer cityID = responseReader.readInt(FIELDS[4]);
        final String cityName = responseReader.readString(FIELDS[5]);
        final int countryID = responseReader.readInt(FIELDS[6]).intValue();
        final String countryName = responseReader.readString(FIELDS[7]);
        final String email = responseReader.readString(FIELDS[8]);
        // The cast works only because FIELDS[9] was built with forCustomType; the CustomType.ID
        // adapter yields the value that is stored as a String.
        final String id = responseReader.readCustomType((ResponseField.CustomTypeField) FIELDS[9]);
        final String name = responseReader.readString(FIELDS[10]);
        final Integer stateID = responseReader.readInt(FIELDS[11]);
        final Cover cover = responseReader.readObject(FIELDS[12], new ResponseReader.ObjectReader<Cover>() {
          @Override
          public Cover read(ResponseReader reader) {
            return coverFieldMapper.map(reader);
          }
        });
        final String stateInitials = responseReader.readString(FIELDS[13]);
        final Boolean passwordDefined = responseReader.readBoolean(FIELDS[14]);
        final String pendingEmail = responseReader.readString(FIELDS[15]);
        final Boolean verified = responseReader.readBoolean(FIELDS[16]);
        // Any null among the constructor's checked fields makes this call throw, so the whole
        // viewer fails to map rather than being returned partly filled.
        return new Viewer(typename, userID, avatarUrl, birthdate, cityID, cityName, countryID, countryName, email, id, name, stateID, cover, stateInitials, passwordDefined, pendingEmail, verified);
      }
    }
  }

  public static class Cover {
    /**
     * Both string entries are non-nullable and checked by the constructor; coverPosition is
     * non-nullable and stored as a primitive double.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fullUrl", "fullUrl", null, false, Collections.emptyList()),
      ResponseField.forDouble("coverPosition", "coverPosition", null, false, Collections.emptyList())
    };

    final String typename;

    final String fullUrl;

    final double coverPosition;

    private transient volatile String cachedToString;

    private transient volatile int cachedHashCode;

    /**
     * Same caching scheme as Viewer: computed at most once per thread race, with identical results
     * because all fields are final.
     */
    private transient volatile boolean hashCodeMemoized;

    public Cover(String typename, String fullUrl, double coverPosition) {
      // Rejects a null typename or fullUrl with a NullPointerException carrying the given message;
      // coverPosition, being primitive, needs no check.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fullUrl = Utils.checkNotNull(fullUrl, "fullUrl == null");
      this.coverPosition = coverPosition;
    }

    public String fullUrl() {
      return this.fullUrl;
    }

    public double coverPosition() {
      return this.coverPosition;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], fullUrl);
          // Writes fields in FIELDS order, matching the read order in Cover.Mapper.
          writer.writeDouble(FIELDS[2], coverPosition);
        }
      };
    }

    @Override public String toString() {
      if (cachedToString == null) {
        cachedToString = "Cover{"
          + "__typename=" + typename + ", "
          + "fullUrl=" + fullUrl + ", "
          + "coverPosition=" + coverPosition
          + "}";
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Cover) {
        Cover that = (Cover) o;
        // doubleToLongBits compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are
        // unequal, unlike the == operator on doubles.
        return this.typename.equals(that.typename)
         && this.fullUrl.equals(that.fullUrl)
         && Double.doubleToLongBits(this.coverPosition) == Double.doubleToLongBits(that.coverPosition);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fullUrl.hashCode();
        h *= 1000003;
        // Double.hashCode also derives from doubleToLongBits, keeping it consistent with equals;
        // 0.0 contributes 0 while -0.0 contributes -2147483648.
        h ^= Double.valueOf(coverPosition).hashCode();
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Cover> {
      @Override
      public Cover map(ResponseReader responseReader) {
        final String typename = responseReader.readString(FIELDS[0]);
        final String fullUrl = responseReader.readString(FIELDS[1]);
        // Reads the position last, by its FIELDS index, before passing all three values to the
        // checking constructor.
        final double coverPosition = responseReader.readDouble(FIELDS[2]);
        return new Cover(typename, fullUrl, coverPosition);
      }
    }
  }
}
