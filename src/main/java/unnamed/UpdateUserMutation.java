package unnamed;

import graphql.CustomType;
import app.graphql.input.SignUpInput;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import u.b.a.h.l;
import u.b.a.h.m.a;
import u.b.a.h.m.b;
import u.b.a.h.n;
import u.b.a.h.q;
import u.b.a.h.s_2;
import u.b.a.h.u.f;
import u.b.a.h.u.g;
import u.b.a.h.u.k;
import u.b.a.h.u.m;
import u.b.a.h.u.o;
import u.b.a.h.u.p;
import u.b.a.h.u.r;

/**
 * Client-side "UpdateUser" mutation. It sends one SignUpInput as $input and maps the updateUser
 * payload into immutable Data, UpdateUser, User and Cover objects.
 */
public final class UpdateUserMutation implements l {

  /**
   * The fields selected here must stay in step with the FIELDS arrays of Data, UpdateUser, User
   * and Cover. Their marshallers and mappers address fields by fixed index, so adding, removing or
   * reordering a field here means updating every index in that class.
   */
  public static final String QUERY_DOCUMENT = k.a(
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

  public static final n OPERATION_NAME = new n() {
    @Override
    public String name() {
      // Must match the operation name declared in QUERY_DOCUMENT.
      return "UpdateUser";
    }
  };

  private final UpdateUserMutation.Variables variables;

  /**
   * The input is kept only inside Variables, where it is stored under the key "input" that the
   * document's $input variable refers to.
   */
  public UpdateUserMutation(SignUpInput input) {
    r.b(input, "input == null");
    variables = new UpdateUserMutation.Variables(input);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public c0.h a(boolean persistQuery, boolean withQueryDocument, s_2 adapters) {
    return u.b.a.h.u.h.a(this, persistQuery, withQueryDocument, adapters);
  }

  @Override
  public String b() {
    return "84b439ef88f44d42ec03472c1f13092523207eb163fa93bb6a34e32646124ec1";
  }

  @Override
  public String d() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Object e(a data) {
    // Any object that is not a Data throws ClassCastException here.
    Data result = (Data) data;
    // The class is final, so wrapData cannot be overridden and always returns its argument.
    // Ignoring its result therefore still returns the same object.
    wrapData(result);
    return result;
  }

  public UpdateUserMutation.Data wrapData(UpdateUserMutation.Data data) {
    return data;
  }

  @Override
  public UpdateUserMutation.Variables f() {
    return variables;
  }

  @Override
  public m<Data> c() {
    return new Data.Mapper();
  }

  @Override
  public n name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    private SignUpInput input;

    Builder() {
    }

    public Builder input(SignUpInput input) {
      this.input = input;
      return this;
    }

    /**
     * Runs the same check as the public constructor. Each call builds a new mutation from whatever
     * input was set last.
     */
    public UpdateUserMutation build() {
      r.b(input, "input == null");
      return new UpdateUserMutation(input);
    }
  }

  public static class Data implements a {
    static final q[] FIELDS;

    static {
      // the "input" argument refers to the operation's $input variable
      u.b.a.h.u.q arguments = new u.b.a.h.u.q<>(1);
      // The name "input" used here, the key in Variables.valueMap and the key written by
      // Variables.b() must all stay the same string.
      u.b.a.h.u.q variable = new u.b.a.h.u.q<>(2);
      variable.b("kind", "Variable");
      variable.b("variableName", "input");
      arguments.b("input", variable.a());
      FIELDS = new q[] {
        q.f("updateUser", "updateUser", arguments.a(), true, Collections.emptyList())
      };
    }

    final UpdateUser updateUser;

    /**
     * These caches are valid only because every field is final. If two threads race, each computes
     * the same value, so the result does not depend on which write wins.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateUser updateUser) {
      this.updateUser = updateUser;
    }

    public UpdateUser updateUser() {
      return this.updateUser;
    }

    @Override
    public u.b.a.h.u.n a() {
      return new u.b.a.h.u.n() {
        @Override
        public void a(p writer) {
          // A null updateUser is written as null instead of calling a marshaller on it.
          writer.c(FIELDS[0], updateUser != null ? updateUser.marshaller() : null);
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
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before $hashCodeMemoized. Because both are volatile, a thread that
      // sees the flag set also sees the stored hash, and swapping the two writes would break that.
      if (!$hashCodeMemoized) {
        // The hash multiplies by 1000003 and then XORs each field in turn, with null counting as
        // 0. With updateUser null, h = 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (updateUser == null) ? 0 : updateUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m<Data> {
      final UpdateUser.Mapper updateUserFieldMapper = new UpdateUser.Mapper();

      @Override
      public Data a(o reader) {
        final UpdateUser updateUser = reader.e(FIELDS[0], new o.c<UpdateUser>() {
          @Override
          public UpdateUser a(o reader) {
            return updateUserFieldMapper.a(reader);
          }
        });
        return new Data(updateUser);
      }
    }
  }

  public static class UpdateUser {
    /**
     * Marshaller and Mapper read and write these entries by index: 0 is __typename, 1 is
     * clientMutationId and 2 is user.
     */
    static final q[] FIELDS = new q[] {
      q.g("__typename", "__typename", null, false, Collections.emptyList()),
      q.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList()),
      q.f("user", "user", null, true, Collections.emptyList())
    };

    final String __typename;

    final String clientMutationId;

    final User user;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateUser(String __typename, String clientMutationId,
        User user) {
      // equals and hashCode dereference __typename and clientMutationId without a null check, so
      // neither may be null. Only user is allowed to be null.
      r.b(__typename, "__typename == null");
      this.__typename = __typename;
      r.b(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      this.user = user;
    }

    public User user() {
      return this.user;
    }

    public u.b.a.h.u.n marshaller() {
      return new u.b.a.h.u.n() {
        @Override
        public void a(p writer) {
          writer.e(FIELDS[0], __typename);
          writer.e(FIELDS[1], clientMutationId);
          writer.c(FIELDS[2], user != null ? user.marshaller() : null);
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
        return this.__typename.equals(that.__typename)
         && this.clientMutationId.equals(that.clientMutationId)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The field order in this chain is part of the result. Reordering the fields changes the
        // hash for equal content.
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

    public static final class Mapper implements m<UpdateUser> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public UpdateUser a(o reader) {
        final String __typename = reader.d(FIELDS[0]);
        final String clientMutationId = reader.d(FIELDS[1]);
        final User user = reader.e(FIELDS[2], new o.c<User>() {
          @Override
          public User a(o reader) {
            return userFieldMapper.a(reader);
          }
        });
        return new UpdateUser(__typename, clientMutationId, user);
      }
    }
  }

  public static class User {
    /**
     * Entries are addressed by index in marshaller and Mapper, so their order must match both.
     * Index 13 (id) is the only entry built with a custom type, CustomType.ID.
     */
    static final q[] FIELDS = new q[] {
      q.g("__typename", "__typename", null, false, Collections.emptyList()),
      q.d("userID", "userID", null, false, Collections.emptyList()),
      q.g("avatarUrl", "avatarUrl", null, false, Collections.emptyList()),
      q.f("cover", "cover", null, true, Collections.emptyList()),
      q.a("passwordDefined", "passwordDefined", null, true, Collections.emptyList()),
      q.g("pendingEmail", "pendingEmail", null, true, Collections.emptyList()),
      q.g("birthdate", "birthdate", null, false, Collections.emptyList()),
      q.a("verified", "verified", null, true, Collections.emptyList()),
      q.d("cityID", "cityID", null, true, Collections.emptyList()),
      q.g("cityName", "cityName", null, true, Collections.emptyList()),
      q.d("countryID", "countryID", null, false, Collections.emptyList()),
      q.g("countryName", "countryName", null, false, Collections.emptyList()),
      q.g("email", "email", null, true, Collections.emptyList()),
      q.b("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      q.g("name", "name", null, false, Collections.emptyList()),
      q.d("stateID", "stateID", null, true, Collections.emptyList()),
      q.g("stateInitials", "stateInitials", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * userID and countryID are stored as primitive int and can never be null, unlike cityID and
     * stateID, which are Integer and may be null.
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

    final String id;

    final String name;

    final Integer stateID;

    final String stateInitials;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(String __typename, int userID, String avatarUrl,
        Cover cover, Boolean passwordDefined, String pendingEmail,
        String birthdate, Boolean verified, Integer cityID,
        String cityName, int countryID, String countryName,
        String email, String id, String name,
        Integer stateID, String stateInitials) {
      r.b(__typename, "__typename == null");
      this.__typename = __typename;
      this.userID = userID;
      r.b(avatarUrl, "avatarUrl == null");
      this.avatarUrl = avatarUrl;
      this.cover = cover;
      this.passwordDefined = passwordDefined;
      this.pendingEmail = pendingEmail;
      r.b(birthdate, "birthdate == null");
      this.birthdate = birthdate;
      this.verified = verified;
      this.cityID = cityID;
      this.cityName = cityName;
      this.countryID = countryID;
      r.b(countryName, "countryName == null");
      this.countryName = countryName;
      this.email = email;
      r.b(id, "id == null");
      this.id = id;
      r.b(name, "name == null");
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

    public u.b.a.h.u.n marshaller() {
      return new u.b.a.h.u.n() {
        @Override
        public void a(p writer) {
          writer.e(FIELDS[0], __typename);
          writer.a(FIELDS[1], userID);
          writer.e(FIELDS[2], avatarUrl);
          writer.c(FIELDS[3], cover != null ? cover.marshaller() : null);
          writer.d(FIELDS[4], passwordDefined);
          writer.e(FIELDS[5], pendingEmail);
          writer.e(FIELDS[6], birthdate);
          writer.d(FIELDS[7], verified);
          writer.a(FIELDS[8], cityID);
          writer.e(FIELDS[9], cityName);
          writer.a(FIELDS[10], countryID);
          writer.e(FIELDS[11], countryName);
          writer.e(FIELDS[12], email);
          // This cast depends on index 13 being the entry built with CustomType.ID. Moving id to
          // another index breaks it.
          writer.b((q.d) FIELDS[13], id);
          writer.e(FIELDS[14], name);
          writer.a(FIELDS[15], stateID);
          writer.e(FIELDS[16], stateInitials);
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

    public static final class Mapper implements m<User> {
      final Cover.Mapper coverFieldMapper = new Cover.Mapper();

      @Override
      public User a(o reader) {
        final String __typename = reader.d(FIELDS[0]);
        final int userID = reader.c(FIELDS[1]);
        final String avatarUrl = reader.d(FIELDS[2]);
        final Cover cover = reader.e(FIELDS[3], new o.c<Cover>() {
          @Override
          public Cover a(o reader) {
            return coverFieldMapper.a(reader);
          }
        });
        final Boolean passwordDefined = reader.f(FIELDS[4]);
        final String pendingEmail = reader.d(FIELDS[5]);
        final String birthdate = reader.d(FIELDS[6]);
        final Boolean verified = reader.f(FIELDS[7]);
        final Integer cityID = reader.c(FIELDS[8]);
        final String cityName = reader.d(FIELDS[9]);
        final int countryID = reader.c(FIELDS[10]);
        final String countryName = reader.d(FIELDS[11]);
        final String email = reader.d(FIELDS[12]);
        // Same index 13 dependency as in the marshaller. The value read is cast to String, so the
        // custom ID must map to a String.
        final String id = (String) reader.b((q.d) FIELDS[13]);
        final String name = reader.d(FIELDS[14]);
        final Integer stateID = reader.c(FIELDS[15]);
        final String stateInitials = reader.d(FIELDS[16]);
        // The arguments follow the constructor's parameter order, not the FIELDS order. Both are
        // currently the same, but they must be kept aligned separately.
        return new User(__typename, userID, avatarUrl, cover, passwordDefined, pendingEmail, birthdate, verified, cityID, cityName, countryID, countryName, email, id, name, stateID, stateInitials);
      }
    }
  }

  /**
   * the user cover object
   */
  public static class Cover {
    static final q[] FIELDS = new q[] {
      q.g("__typename", "__typename", null, false, Collections.emptyList()),
      q.g("fullUrl", "fullUrl", null, false, Collections.emptyList()),
      q.c("coverPosition", "coverPosition", null, false, Collections.emptyList())
    };

    final String __typename;

    final String fullUrl;

    /**
     * Compared in equals through Double.doubleToLongBits, so NaN equals NaN, while 0.0 and -0.0
     * are treated as different.
     */
    final double coverPosition;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Cover(String __typename, String fullUrl, double coverPosition) {
      r.b(__typename, "__typename == null");
      this.__typename = __typename;
      r.b(fullUrl, "fullUrl == null");
      this.fullUrl = fullUrl;
      this.coverPosition = coverPosition;
    }

    public String fullUrl() {
      return this.fullUrl;
    }

    public double coverPosition() {
      return this.coverPosition;
    }

    public u.b.a.h.u.n marshaller() {
      return new u.b.a.h.u.n() {
        @Override
        public void a(p writer) {
          writer.e(FIELDS[0], __typename);
          writer.e(FIELDS[1], fullUrl);
          writer.f(FIELDS[2], coverPosition);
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
        // Double.hashCode is derived from the same bit pattern that equals compares, so equal
        // Covers always hash alike, including for NaN.
        h ^= Double.valueOf(coverPosition).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m<Cover> {
      @Override
      public Cover a(o reader) {
        final String __typename = reader.d(FIELDS[0]);
        final String fullUrl = reader.d(FIELDS[1]);
        final double coverPosition = reader.g(FIELDS[2]);
        return new Cover(__typename, fullUrl, coverPosition);
      }
    }
  }

  public static final class Variables extends b {
    /**
     * LinkedHashMap keeps the variables in insertion order. The field is transient, so it is not
     * part of Java serialization of Variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final SignUpInput input;

    Variables(SignUpInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Override
    public f b() {
      return new f() {
        @Override
        public void a(g writer) {
          // The key written here must match the $input variable name in QUERY_DOCUMENT and the key
          // in valueMap.
          writer.c("input", input.a());
        }
      };
    }

    @Override
    public Map<String, Object> c() {
      // Returns a read-only view of valueMap. Callers cannot change it, but the view still
      // reflects the backing map.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
