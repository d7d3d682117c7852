package app.graphql.input;

import u.b.a.h.u.r;

/**
 * Sign-up input where only clientMutationId and password are required. The other eight fields are
 * u.b.a.h.j wrappers, and the builder starts each one at u.b.a.h.j.a().
 */
public final class SignUpInput implements u.b.a.h.k {
  private final u.b.a.h.j<Integer> countryId;

  private final u.b.a.h.j<String> email;

  private final String clientMutationId;

  private final u.b.a.h.j<String> name;

  private final u.b.a.h.j<String> gender;

  private final u.b.a.h.j<Integer> year;

  private final u.b.a.h.j<Integer> cityId;

  private final u.b.a.h.j<Integer> month;

  private final u.b.a.h.j<Integer> day;

  private final String password;

  private transient volatile int cachedHash;

  private transient volatile boolean hashCodeCached;

  SignUpInput(u.b.a.h.j<Integer> countryId, u.b.a.h.j<String> email, String clientMutationId,
              u.b.a.h.j<String> name, u.b.a.h.j<String> gender, u.b.a.h.j<Integer> year,
              u.b.a.h.j<Integer> cityId, u.b.a.h.j<Integer> month, u.b.a.h.j<Integer> day,
              String password) {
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
  public u.b.a.h.u.f a() {
    return new u.b.a.h.u.f() {
      @Override
      public void a(u.b.a.h.u.g writer) {
        // optional fields are written only when they were set
        if (SignUpInput.this.countryId.b) {
          // The keys countryID and cityID keep a capital ID, unlike the Java field names.
          writer.b("countryID", (Integer) SignUpInput.this.countryId.a);
        }
        if (SignUpInput.this.email.b) {
          writer.a("email", (String) SignUpInput.this.email.a);
        }
        // The required fields are written unconditionally, interleaved with the optional ones.
        // Keys appear in the order of these calls.
        writer.a("clientMutationId", SignUpInput.this.clientMutationId);
        if (SignUpInput.this.name.b) {
          writer.a("name", (String) SignUpInput.this.name.a);
        }
        if (SignUpInput.this.gender.b) {
          writer.a("gender", (String) SignUpInput.this.gender.a);
        }
        if (SignUpInput.this.year.b) {
          writer.b("year", (Integer) SignUpInput.this.year.a);
        }
        if (SignUpInput.this.cityId.b) {
          writer.b("cityID", (Integer) SignUpInput.this.cityId.a);
        }
        if (SignUpInput.this.month.b) {
          writer.b("month", (Integer) SignUpInput.this.month.a);
        }
        if (SignUpInput.this.day.b) {
          writer.b("day", (Integer) SignUpInput.this.day.a);
        }
        writer.a("password", SignUpInput.this.password);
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
      // There are ten rounds of multiply-by-1000003 then XOR, one per field in declaration order.
      // The product wraps around the int range long before the last field.
      int h = 1;
      h *= 1000003;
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
      // The value is stored before the flag, so a reader that sees the flag also sees the finished
      // hash.
      hashCodeCached = true;
    }
    return cachedHash;
  }

  public static final class Builder {
    /**
     * equals and hashCode call methods on every wrapper, so none of these optional fields may be
     * left null.
     */
    private u.b.a.h.j<Integer> countryId = u.b.a.h.j.a();

    private u.b.a.h.j<String> email = u.b.a.h.j.a();

    private String clientMutationId;

    private u.b.a.h.j<String> name = u.b.a.h.j.a();

    private u.b.a.h.j<String> gender = u.b.a.h.j.a();

    private u.b.a.h.j<Integer> year = u.b.a.h.j.a();

    private u.b.a.h.j<Integer> cityId = u.b.a.h.j.a();

    private u.b.a.h.j<Integer> month = u.b.a.h.j.a();

    private u.b.a.h.j<Integer> day = u.b.a.h.j.a();

    private String password;

    Builder() {
    }

    /**
     * The setters take a boxed Integer and wrap it with u.b.a.h.j.b, replacing the u.b.a.h.j.a()
     * default.
     */
    public Builder countryId(Integer countryId) {
      this.countryId = u.b.a.h.j.b(countryId);
      return this;
    }

    public Builder email(String email) {
      this.email = u.b.a.h.j.b(email);
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder name(String name) {
      this.name = u.b.a.h.j.b(name);
      return this;
    }

    public Builder year(Integer year) {
      this.year = u.b.a.h.j.b(year);
      return this;
    }

    public Builder cityId(Integer cityId) {
      this.cityId = u.b.a.h.j.b(cityId);
      return this;
    }

    public Builder month(Integer month) {
      this.month = u.b.a.h.j.b(month);
      return this;
    }

    public Builder day(Integer day) {
      this.day = u.b.a.h.j.b(day);
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    /**
     * Only clientMutationId and password are checked. Every optional wrapper keeps its builder
     * default when its setter was never called.
     */
    public SignUpInput build() {
      r.b(clientMutationId, "clientMutationId == null");
      r.b(password, "password == null");
      return new SignUpInput(countryId, email, clientMutationId, name, gender, year, cityId, month, day, password);
    }
  }
}
