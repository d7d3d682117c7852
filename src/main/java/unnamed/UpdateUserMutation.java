/*
 * Defines a GraphQL mutation for the Apollo runtime: it sends one input object as the $input
 * variable and turns the server's reply into immutable value objects. A caller creates it through
 * the constructor or the Builder. The runtime then composes the request body from the query text,
 * the operation id and Variables, and parses the reply through Data.Mapper, which hands each
 * nested object to UpdateUser.Mapper, User.Mapper and Cover.Mapper in turn. Every response class
 * keeps a FIELDS array that its mapper and its marshaller both index by position, so the arrays,
 * constructors and query text must stay in agreement. Every response class also computes its
 * toString and hashCode lazily and caches them.
 */
package unnamed;

import type.CustomType;
import app.graphql.input.SignUpInput;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import okio.ByteString;


/**
 * Holds one Variables instance, fixed at construction, and otherwise only hands constant metadata
 * and new mappers to the Apollo runtime.
 */
public final class UpdateUserMutation extends StandardOperation implements Mutation {

  /**
   * The query text is minified once, when the class loads. Each field selected here has a
   * ResponseField entry in the FIELDS array of UpdateUser, User or Cover, in the same order as the
   * selection. Adding or removing a field means editing the query, that array, the constructor,
   * the mapper and the marshaller together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateUser($input: UpdateUserMutationInput!) {\n"
      + "  updateUser(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "    user {\n"
      + "      __typename\n"
      + "      userID\n"
      + "      avatarUrl\n"
      + "      cover {\n"
      + "        __typename\n"
      + "        fullUrl\n"
      + "        coverPosition\n"
      + "      }\n"
      + "      passwordDefined\n"
      + "      pendingEmail\n"
      + "      birthdate\n"
      + "      verified\n"
      + "      cityID\n"
      + "      cityName\n"
      + "      countryID\n"
      + "      countryName\n"
      + "      email\n"
      + "      id\n"
      + "      name\n"
      + "      stateID\n"
      + "      stateInitials\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * A single shared instance whose name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateUser";
    }
  };

  private final UpdateUserMutation.Variables variables;

  public UpdateUserMutation(SignUpInput input) {
    // Rejecting null here means Variables always holds an input. Variables.marshaller relies on
    // this, because it calls input.marshaller() without checking for null.
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateUserMutation.Variables(input);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Delegates to the library composer. The two flags choose whether the body carries the operation
   * id for persisted queries and whether it carries the full query text, and the adapters
   * serialize custom scalars in the variables.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    // This fixed id stands for this exact query text on servers that use persisted queries, so it
    // must be kept in step with QUERY_DOCUMENT whenever the query changes.
    return "84b439ef88f44d42ec03472c1f13092523207eb163fa93bb6a34e32646124ec1";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Bridges the untyped interface method to the typed overload below. The cast throws
   * ClassCastException if the data belongs to another operation.
   */
  @Override
  public Object wrapData(Operation.Data data) {
    return wrapData((Data) data);
  }

  /**
   * Returns its argument unchanged, so callers receive the parsed Data object itself.
   */
  public UpdateUserMutation.Data wrapData(UpdateUserMutation.Data data) {
    return data;
  }

  @Override
  public UpdateUserMutation.Variables variables() {
    return variables;
  }

  /**
   * Creates a new mapper on each call. The mapper and its nested mappers keep no per-response
   * state, so they can be discarded after one parse.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The constructor is package-private, so code outside this package gets a Builder through
   * UpdateUserMutation.builder().
   */
  public static final class Builder {
    private SignUpInput input;

    Builder() {
    }

    public Builder input(SignUpInput input) {
      // A later call replaces an earlier value. Null is accepted here and only rejected by
      // build().
      this.input = input;
      return this;
    }

    public UpdateUserMutation build() {
      // A builder with no input fails here with the message "input == null" before any operation
      // is created.
      Utils.checkNotNull(input, "input == null");
      return new UpdateUserMutation(input);
    }
  }

  /**
   * Root of the parsed reply. It holds the single top-level field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * FIELDS has one entry: the optional updateUser object, whose input argument is bound to the
     * variable as built in the static block below.
     */
    static final ResponseField[] FIELDS;

    static {
      // the "input" argument refers to the operation's $input variable
      UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
      // The name "input" used here, the key in Variables.valueMap and the key written by
      // Variables.marshaller() must all stay the same string.
      UnmodifiableMapBuilder variable = new UnmodifiableMapBuilder<>(2);
      // A map with "kind" set to "Variable" and a "variableName" entry tells the Apollo runtime
      // that the argument takes its value from a variable rather than from a literal.
      variable.put("kind", "Variable");
      variable.put("variableName", "input");
      arguments.put("input", variable.build());
      // The fourth argument, true, marks updateUser as optional, which matches the nullable field
      // below.
      FIELDS = new ResponseField[] {
        ResponseField.forObject("updateUser", "updateUser", arguments.build(), true, Collections.emptyList())
      };
    }

    final UpdateUser updateUser;

    /**
     * Filled on the first toString call. If two threads race, both may build the string, but they
     * build equal values, so either cached value is correct.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * This flag is written after $hashCode. Both fields are volatile, so a thread that reads the
     * flag as true also sees the finished hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateUser updateUser) {
      this.updateUser = updateUser;
    }

    public UpdateUser updateUser() {
      return this.updateUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateUser is written as a null object instead of calling a marshaller on it.
          writer.writeObject(FIELDS[0], updateUser != null ? updateUser.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateUser=" + updateUser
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
        // Two Data objects are equal when both have a null updateUser or when their updateUser
        // values are equal.
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash starts at 1; for each field it multiplies by 1000003 and then XORs in that
        // field's hash, with 0 for null. With updateUser null, the result is 1 * 1000003 ^ 0 =
        // 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateUser == null) ? 0 : updateUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateUser.Mapper updateUserFieldMapper = new UpdateUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader to the shared UpdateUser mapper,
        // which builds the object from the nested fields.
        final UpdateUser updateUser = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<UpdateUser>() {
          @Override
          public UpdateUser read(ResponseReader reader) {
            return updateUserFieldMapper.map(reader);
          }
        });
        return new Data(updateUser);
      }
    }
  }

  /**
   * Payload of the mutation: the required type name and client mutation id, plus the updated user,
   * which may be null.
   */
  public static class UpdateUser {
    /**
     * __typename and clientMutationId are declared non-optional (false), and the constructor
     * enforces this. user is optional (true) and may be null.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.emptyList())
    };

    final String __typename;

    final String clientMutationId;

    final User user;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateUser(String __typename, String clientMutationId,
        User user) {
      // A null type name or mutation id fails here with the given message, so equals and hashCode
      // can dereference both fields without checks.
      Utils.checkNotNull(__typename, "__typename == null");
      this.__typename = __typename;
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      this.user = user;
    }

    public User user() {
      return this.user;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], clientMutationId);
          writer.writeObject(FIELDS[2], user != null ? user.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateUser{"
          + "__typename=" + __typename + ", "
          + "clientMutationId=" + clientMutationId + ", "
          + "user=" + user
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUser) {
        UpdateUser that = (UpdateUser) o;
        // The required strings are compared directly. Only user needs a null-tolerant comparison.
        return this.__typename.equals(that.__typename)
         && this.clientMutationId.equals(that.clientMutationId)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same scheme as Data.hashCode, applied to three fields in turn. Changing the field order
        // changes the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= clientMutationId.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateUser> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public UpdateUser map(ResponseReader reader) {
        // The fields are read by their FIELDS positions. Index i here must refer to the same entry
        // that the marshaller writes at index i.
        final String __typename = reader.readString(FIELDS[0]);
        final String clientMutationId = reader.readString(FIELDS[1]);
        final User user = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new UpdateUser(__typename, clientMutationId, user);
      }
    }
  }

  /**
   * The updated user record. Its fields use primitive types where the schema field is non-optional
   * and wrapper types where it may be null.
   */
  public static class User {
    /**
     * Non-optional entries: __typename, userID, avatarUrl, birthdate, countryID, countryName, id
     * and name. All others are optional. id uses the CustomType.ID adapter instead of a plain
     * string reader.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("userID", "userID", null, false, Collections.emptyList()),
      ResponseField.forString("avatarUrl", "avatarUrl", null, false, Collections.emptyList()),
      ResponseField.forObject("cover", "cover", null, true, Collections.emptyList()),
      ResponseField.forBoolean("passwordDefined", "passwordDefined", null, true, Collections.emptyList()),
      ResponseField.forString("pendingEmail", "pendingEmail", null, true, Collections.emptyList()),
      ResponseField.forString("birthdate", "birthdate", null, false, Collections.emptyList()),
      ResponseField.forBoolean("verified", "verified", null, true, Collections.emptyList()),
      ResponseField.forInt("cityID", "cityID", null, true, Collections.emptyList()),
      ResponseField.forString("cityName", "cityName", null, true, Collections.emptyList()),
      ResponseField.forInt("countryID", "countryID", null, false, Collections.emptyList()),
      ResponseField.forString("countryName", "countryName", null, false, Collections.emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forInt("stateID", "stateID", null, true, Collections.emptyList()),
      ResponseField.forString("stateInitials", "stateInitials", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * userID and countryID are primitive ints because their fields are non-optional. In contrast,
     * cityID and stateID are Integer and may be null.
     */
    final int userID;

    final String avatarUrl;

    final Cover cover;

    final Boolean passwordDefined;

    final String pendingEmail;

    final String birthdate;

    final Boolean verified;

    final Integer cityID;

    final String cityName;

    final int countryID;

    final String countryName;

    final String email;

    /**
     * Read through the CustomType.ID scalar adapter, but stored and compared as a String.
     */
    final String id;

    final String name;

    final Integer stateID;

    final String stateInitials;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the non-optional reference fields are null-checked. The two ints cannot be null, and
     * every optional field is stored as given, including null.
     */
    public User(String __typename, int userID, String avatarUrl,
        Cover cover, Boolean passwordDefined, String pendingEmail,
        String birthdate, Boolean verified, Integer cityID,
        String cityName, int countryID, String countryName,
        String email, String id, String name,
        Integer stateID, String stateInitials) {
      Utils.checkNotNull(__typename, "__typename == null");
      this.__typename = __typename;
      this.userID = userID;
      Utils.checkNotNull(avatarUrl, "avatarUrl == null");
      this.avatarUrl = avatarUrl;
      this.cover = cover;
      this.passwordDefined = passwordDefined;
      this.pendingEmail = pendingEmail;
      Utils.checkNotNull(birthdate, "birthdate == null");
      this.birthdate = birthdate;
      this.verified = verified;
      this.cityID = cityID;
      this.cityName = cityName;
      this.countryID = countryID;
      Utils.checkNotNull(countryName, "countryName == null");
      this.countryName = countryName;
      this.email = email;
      Utils.checkNotNull(id, "id == null");
      this.id = id;
      Utils.checkNotNull(name, "name == null");
      this.name = name;
      this.stateID = stateID;
      this.stateInitials = stateInitials;
    }

    public int userID() {
      return this.userID;
    }

    /**
     * the user avatar url
     */
    public String avatarUrl() {
      return this.avatarUrl;
    }

    /**
     * the user cover object
     */
    public Cover cover() {
      return this.cover;
    }

    /**
     * flag indicating if user has a password
     */
    public Boolean passwordDefined() {
      return this.passwordDefined;
    }

    public String pendingEmail() {
      return this.pendingEmail;
    }

    /**
     * the user birthdate
     */
    public String birthdate() {
      return this.birthdate;
    }

    /**
     * indicates if the user is verified or not
     */
    public Boolean verified() {
      return this.verified;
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

    public String stateInitials() {
      return this.stateInitials;
    }

    /**
     * Writes the fields in FIELDS order, the same order the mapper reads them. cover is written as
     * a null object when absent, and the other optional values are passed through, possibly null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeInt(FIELDS[1], userID);
          writer.writeString(FIELDS[2], avatarUrl);
          writer.writeObject(FIELDS[3], cover != null ? cover.marshaller() : null);
          writer.writeBoolean(FIELDS[4], passwordDefined);
          writer.writeString(FIELDS[5], pendingEmail);
          writer.writeString(FIELDS[6], birthdate);
          writer.writeBoolean(FIELDS[7], verified);
          writer.writeInt(FIELDS[8], cityID);
          writer.writeString(FIELDS[9], cityName);
          writer.writeInt(FIELDS[10], countryID);
          writer.writeString(FIELDS[11], countryName);
          writer.writeString(FIELDS[12], email);
          // The cast succeeds because FIELDS[13] was created with forCustomType. writeCustom needs
          // the field's type to find the scalar adapter.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[13], id);
          writer.writeString(FIELDS[14], name);
          writer.writeInt(FIELDS[15], stateID);
          writer.writeString(FIELDS[16], stateInitials);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "userID=" + userID + ", "
          + "avatarUrl=" + avatarUrl + ", "
          + "cover=" + cover + ", "
          + "passwordDefined=" + passwordDefined + ", "
          + "pendingEmail=" + pendingEmail + ", "
          + "birthdate=" + birthdate + ", "
          + "verified=" + verified + ", "
          + "cityID=" + cityID + ", "
          + "cityName=" + cityName + ", "
          + "countryID=" + countryID + ", "
          + "countryName=" + countryName + ", "
          + "email=" + email + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "stateID=" + stateID + ", "
          + "stateInitials=" + stateInitials
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Equality covers every field. The eight non-optional fields are compared directly, and
        // each optional field is equal only if both values are null or both are equal.
        return this.__typename.equals(that.__typename)
         && this.userID == that.userID
         && this.avatarUrl.equals(that.avatarUrl)
         && ((this.cover == null) ? (that.cover == null) : this.cover.equals(that.cover))
         && ((this.passwordDefined == null) ? (that.passwordDefined == null) : this.passwordDefined.equals(that.passwordDefined))
         && ((this.pendingEmail == null) ? (that.pendingEmail == null) : this.pendingEmail.equals(that.pendingEmail))
         && this.birthdate.equals(that.birthdate)
         && ((this.verified == null) ? (that.verified == null) : this.verified.equals(that.verified))
         && ((this.cityID == null) ? (that.cityID == null) : this.cityID.equals(that.cityID))
         && ((this.cityName == null) ? (that.cityName == null) : this.cityName.equals(that.cityName))
         && this.countryID == that.countryID
         && this.countryName.equals(that.countryName)
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.stateID == null) ? (that.stateID == null) : this.stateID.equals(that.stateID))
         && ((this.stateInitials == null) ? (that.stateInitials == null) : this.stateInitials.equals(that.stateInitials));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // An int field contributes its own value, so userID 7 XORs in 7, where a String field
        // would XOR in its hashCode.
        h ^= userID;
        h *= 1000003;
        h ^= avatarUrl.hashCode();
        h *= 1000003;
        h ^= (cover == null) ? 0 : cover.hashCode();
        h *= 1000003;
        h ^= (passwordDefined == null) ? 0 : passwordDefined.hashCode();
        h *= 1000003;
        h ^= (pendingEmail == null) ? 0 : pendingEmail.hashCode();
        h *= 1000003;
        h ^= birthdate.hashCode();
        h *= 1000003;
        h ^= (verified == null) ? 0 : verified.hashCode();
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
        h ^= (stateInitials == null) ? 0 : stateInitials.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      final Cover.Mapper coverFieldMapper = new Cover.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // readInt returns an Integer that is unboxed into an int here, so a null userID in the
        // reply throws NullPointerException. The same applies to countryID below.
        final int userID = reader.readInt(FIELDS[1]);
        final String avatarUrl = reader.readString(FIELDS[2]);
        // cover is parsed by a Cover.Mapper instance held by this mapper and reused across calls.
        final Cover cover = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<Cover>() {
          @Override
          public Cover read(ResponseReader reader) {
            return coverFieldMapper.map(reader);
          }
        });
        final Boolean passwordDefined = reader.readBoolean(FIELDS[4]);
        final String pendingEmail = reader.readString(FIELDS[5]);
        final String birthdate = reader.readString(FIELDS[6]);
        final Boolean verified = reader.readBoolean(FIELDS[7]);
        final Integer cityID = reader.readInt(FIELDS[8]);
        final String cityName = reader.readString(FIELDS[9]);
        final int countryID = reader.readInt(FIELDS[10]);
        final String countryName = reader.readString(FIELDS[11]);
        final String email = reader.readString(FIELDS[12]);
        // The cast matches how FIELDS[13] was declared. The reader converts the raw id value
        // through the adapter registered for CustomType.ID.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[13]);
        final String name = reader.readString(FIELDS[14]);
        final Integer stateID = reader.readInt(FIELDS[15]);
        final String stateInitials = reader.readString(FIELDS[16]);
        // The argument order must match the constructor's parameter list exactly. Several
        // neighbouring parameters share a type, so a swap would still compile.
        return new User(__typename, userID, avatarUrl, cover, passwordDefined, pendingEmail, birthdate, verified, cityID, cityName, countryID, countryName, email, id, name, stateID, stateInitials);
      }
    }
  }

  /**
   * the user cover object
   */
  public static class Cover {
    /**
     * All three fields are non-optional, which is why coverPosition is a primitive double and the
     * constructor checks both strings.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("fullUrl", "fullUrl", null, false, Collections.emptyList()),
      ResponseField.forDouble("coverPosition", "coverPosition", null, false, Collections.emptyList())
    };

    final String __typename;

    final String fullUrl;

    final double coverPosition;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null type name or URL. coverPosition, being a primitive, is always present.
     */
    public Cover(String __typename, String fullUrl, double coverPosition) {
      Utils.checkNotNull(__typename, "__typename == null");
      this.__typename = __typename;
      Utils.checkNotNull(fullUrl, "fullUrl == null");
      this.fullUrl = fullUrl;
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
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], fullUrl);
          // The double is written as is; no rounding or range check is applied.
          writer.writeDouble(FIELDS[2], coverPosition);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Cover{"
          + "__typename=" + __typename + ", "
          + "fullUrl=" + fullUrl + ", "
          + "coverPosition=" + coverPosition
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Cover) {
        Cover that = (Cover) o;
        return this.__typename.equals(that.__typename)
         && this.fullUrl.equals(that.fullUrl)
         && Double.doubleToLongBits(this.coverPosition) == Double.doubleToLongBits(that.coverPosition);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fullUrl.hashCode();
        h *= 1000003;
        // Double.hashCode folds the 64-bit pattern into an int, XORing the upper and lower 32
        // bits.
        h ^= Double.valueOf(coverPosition).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Cover> {
      @Override
      public Cover map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String fullUrl = reader.readString(FIELDS[1]);
        // readDouble's result is unboxed into a double, so a null coverPosition in the reply
        // throws NullPointerException.
        final double coverPosition = reader.readDouble(FIELDS[2]);
        return new Cover(__typename, fullUrl, coverPosition);
      }
    }
  }

  /**
   * Carries the single $input variable. It exposes the input as a name-to-value map and also
   * writes it through an input marshaller.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Transient and insertion-ordered. It holds exactly one entry, keyed "input", added in the
     * constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final SignUpInput input;

    Variables(SignUpInput input) {
      this.input = input;
      // The key must match the variable name in QUERY_DOCUMENT and the name written by
      // marshaller().
      this.valueMap.put("input", input);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates serialization of the input object to the input's own marshaller, under the
          // variable name "input".
          writer.writeObject("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view. The backing map is never changed after construction, so the
      // view always shows the single input entry.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
