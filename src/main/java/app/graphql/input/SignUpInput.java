/*
 * Builds the input of a sign-up mutation, where only clientMutationId and password must be present
 * and the other fields are Input wrappers that can be left unset. The Builder's setters for
 * wrapped fields turn a value into a defined Input with Input.fromNullable. build() then rejects a
 * null clientMutationId or password and passes all ten fields to the constructor in declaration
 * order. marshaller() walks that same order and skips any wrapper that was never set, so the
 * request holds only the set fields plus the two required ones. equals() and hashCode() cover all
 * ten fields, and the hash is computed once and cached.
 */
package app.graphql.input;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;


/**
 * Sign-up input where only clientMutationId and password are required. The other eight fields are
 * Input wrappers, and the builder starts each one at Input.absent().
 */
public final class SignUpInput implements InputType {
  private final Input<Integer> countryId;

  private final Input<String> email;

  private final String clientMutationId;

  private final Input<String> name;

  private final Input<String> gender;

  private final Input<Integer> year;

  private final Input<Integer> cityId;

  private final Input<Integer> month;

  private final Input<Integer> day;

  private final String password;

  /**
   * Filled by hashCode() on its first call; it means something only once hashCodeCached is true.
   */
  private transient volatile int cachedHash;

  /**
   * Volatile and written after cachedHash, so a thread that reads true also sees the finished
   * hash.
   */
  private transient volatile boolean hashCodeCached;

  SignUpInput(Input<Integer> countryId, Input<String> email, String clientMutationId,
              Input<String> name, Input<String> gender, Input<Integer> year,
              Input<Integer> cityId, Input<Integer> month, Input<Integer> day,
              String password) {
    // The assignments follow the parameter list, and build() passes its arguments in this same
    // order, so reordering the parameters means updating that call too.
    this.countryId = countryId;
    this.email = email;
    this.clientMutationId = clientMutationId;
    this.name = name;
    this.gender = gender;
    this.year = year;
    this.cityId = cityId;
    this.month = month;
    this.day = day;
    this.password = password;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // optional fields are written only when they were set
        if (SignUpInput.this.countryId.defined) {
          writer.writeInt("countryID", SignUpInput.this.countryId.value);
        }
        if (SignUpInput.this.email.defined) {
          writer.writeString("email", SignUpInput.this.email.value);
        }
        // Written unconditionally between the optional keys. For
        // builder().clientMutationId("m").password("p").year(1990).build(), the keys come out as
        // clientMutationId, year, password.
        writer.writeString("clientMutationId", SignUpInput.this.clientMutationId);
        if (SignUpInput.this.name.defined) {
          writer.writeString("name", SignUpInput.this.name.value);
        }
        if (SignUpInput.this.gender.defined) {
          writer.writeString("gender", SignUpInput.this.gender.value);
        }
        if (SignUpInput.this.year.defined) {
          writer.writeInt("year", SignUpInput.this.year.value);
        }
        if (SignUpInput.this.cityId.defined) {
          writer.writeInt("cityID", SignUpInput.this.cityId.value);
        }
        if (SignUpInput.this.month.defined) {
          writer.writeInt("month", SignUpInput.this.month.value);
        }
        if (SignUpInput.this.day.defined) {
          writer.writeInt("day", SignUpInput.this.day.value);
        }
        // password is always written, and it comes last, after every optional key.
        writer.writeString("password", SignUpInput.this.password);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpInput) {
      SignUpInput that = (SignUpInput) o;
      // Compares the Input wrappers themselves, so the result depends on Input.equals as well as
      // on the wrapped values.
      return this.countryId.equals(that.countryId)
       && this.email.equals(that.email)
       && this.clientMutationId.equals(that.clientMutationId)
       && this.name.equals(that.name)
       && this.gender.equals(that.gender)
       && this.year.equals(that.year)
       && this.cityId.equals(that.cityId)
       && this.month.equals(that.month)
       && this.day.equals(that.day)
       && this.password.equals(that.password);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // computed once, then cached
    if (!hashCodeCached) {
      int h = 1;
      h *= 1000003;
      // Each wrapper contributes its own hashCode(). The multiply by 1000003 before each XOR makes
      // the result depend on field order, and int overflow wraps silently.
      h ^= countryId.hashCode();
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= gender.hashCode();
      h *= 1000003;
      h ^= year.hashCode();
      h *= 1000003;
      h ^= cityId.hashCode();
      h *= 1000003;
      h ^= month.hashCode();
      h *= 1000003;
      h ^= day.hashCode();
      h *= 1000003;
      h ^= password.hashCode();
      cachedHash = h;
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    /**
     * These Input.absent() defaults reach the constructor for any wrapped field whose setter is
     * not called, and marshaller() then omits that key.
     */
    private Input<Integer> countryId = Input.absent();

    private Input<String> email = Input.absent();

    private String clientMutationId;

    private Input<String> name = Input.absent();

    private Input<String> gender = Input.absent();

    private Input<Integer> year = Input.absent();

    private Input<Integer> cityId = Input.absent();

    private Input<Integer> month = Input.absent();

    private Input<Integer> day = Input.absent();

    private String password;

    Builder() {
    }

    /**
     * The setters take a boxed Integer and wrap it with Input.fromNullable, replacing the Input.absent()
     * default.
     */
    public Builder countryId(Integer countryId) {
      this.countryId = Input.fromNullable(countryId);
      return this;
    }

    /**
     * Like the Integer setters, this wraps the value with fromNullable, so the email key becomes
     * part of the request once it is set.
     */
    public Builder email(String email) {
      this.email = Input.fromNullable(email);
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder name(String name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    /**
     * For example, year(1990) makes the marshaller call writeInt("year", 1990); without the call,
     * year stays absent and is not sent.
     */
    public Builder year(Integer year) {
      this.year = Input.fromNullable(year);
      return this;
    }

    public Builder cityId(Integer cityId) {
      this.cityId = Input.fromNullable(cityId);
      return this;
    }

    public Builder month(Integer month) {
      this.month = Input.fromNullable(month);
      return this;
    }

    public Builder day(Integer day) {
      this.day = Input.fromNullable(day);
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public SignUpInput build() {
      // Only these two are checked. The wrapped fields are never null references, since they start
      // as Input.absent() and the setters replace them with fromNullable results.
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      Utils.checkNotNull(password, "password == null");
      return new SignUpInput(countryId, email, clientMutationId, name, gender, year, cityId, month, day, password);
    }
  }
}
