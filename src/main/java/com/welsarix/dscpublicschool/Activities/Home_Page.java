package com.welsarix.dscpublicschool.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welsarix.dscpublicschool.Adapters.CustomAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.ForceUpdateAsync;
import com.welsarix.dscpublicschool.R;
import com.welsarix.dscpublicschool.databasesql.Contact;
import com.welsarix.dscpublicschool.databasesql.DatabaseHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Home_Page extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static String[] osNameList = {
            String.valueOf(R.string.MySchool),
            String.valueOf(R.string.Teacher),
            String.valueOf(R.string.ChildDetails),
            String.valueOf(R.string.ClassRoutines),
            String.valueOf(R.string.Exam),
            String.valueOf(R.string.OtherPayment),
            String.valueOf(R.string.FeePayment),
            String.valueOf(R.string.Transport),
            String.valueOf(R.string.NoticeBoard),
            String.valueOf(R.string.Messages),
            String.valueOf(R.string.Holidays),
    };
    public static int[] osImages = {
            R.drawable.my_school,
            R.drawable.teacher,
            R.drawable.child,
            R.drawable.class_routines,
            R.drawable.exams,
            R.drawable.feespayments,
            R.drawable.payments,
            R.drawable.transport,
            R.drawable.noticeboard,
            R.drawable.messages,
            R.drawable.holidays,
            R.drawable.event,
            R.drawable.leave,
            R.drawable.gallery,
    };

    public static int[] osImagesS = {
            R.drawable.my_school,
            R.drawable.teacher,
            R.drawable.attendance,
            R.drawable.class_routines,
            R.drawable.homework,
            R.drawable.exams,
            R.drawable.exam_marks,
            R.drawable.feespayments,
            R.drawable.noticeboard,
            R.drawable.messages,
            R.drawable.holidays,
            R.drawable.event,
            R.drawable.leave,
            R.drawable.gallery,
            R.drawable.feedback
    };

    public static int[] osImagesT = {
            R.drawable.attendance,
            R.drawable.child,
            R.drawable.exam_marks,
            R.drawable.class_routines,
            R.drawable.leave,
            R.drawable.library_books,
            R.drawable.subjects,
            R.drawable.noticeboard,
            R.drawable.holidays,
            R.drawable.messages,
            R.drawable.my_school
    };
    String schoolUrl;
    String database_user, database_name;
    int count;
    String id = "";
    String database_pass = "";
    String regId="";
    CardView my_school, teacher, class_routines, view_atendance, home_work, exam, view_result, fee_payment,
            other_payment, notice_board, message, holiday, transport, event, leave, gallery, feedback;
    LinearLayout linearListStyle, gridStyle;
    NavigationView navigationView;
    MenuItem navUsername, navVersion, navEnglish, navHIndi, navGujarati;
    String osNameListS[], osNameLis[];
    SharedPreferences sharedPreferences;
    TextView s_id, s_name;
    GridView gridview;
    TextView notification_counts;
    Button notificationButton;
    CircleImageView imageParent;
    ImageView cover;
    Button gridViewStyle;
    Button listViewStyle;

    String[] read;
    BroadcastReceiver logoutReceiver;


    @SuppressLint({"LongLogTag", "WrongViewCast"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", "");
        Log.e("FirebaseregId", regId);
        sharedPreferences = getSharedPreferences("Language", Context.MODE_PRIVATE);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        Menu menu = navigationView.getMenu();
        navUsername = menu.findItem(R.id.nav_language);
        navEnglish = menu.findItem(R.id.nav_sub_english);
        navHIndi = menu.findItem(R.id.nav_sub_hindi);
        navGujarati = menu.findItem(R.id.nav_sub_gujarati);
        navVersion = menu.findItem(R.id.nav_version);
        navVersion.setTitle("                          Version : 2.6");

        SharedPreferences pref_Store = getSharedPreferences("Login", Context.MODE_PRIVATE);
        final String user_name = pref_Store.getString("display_name", null);
        final String user_role = pref_Store.getString("user_role", null);
        id = pref_Store.getString("id", null);
        final String img = pref_Store.getString("user_image", null);
        final String cover_img = pref_Store.getString("cover_image", null);

        linearListStyle = (LinearLayout) findViewById(R.id.linearListStyle);
        gridStyle = (LinearLayout) findViewById(R.id.gridStyle);

        my_school = (CardView) findViewById(R.id.cardview1);
        teacher = (CardView) findViewById(R.id.cardview2);
        view_atendance = (CardView) findViewById(R.id.cardview3);
        class_routines = (CardView) findViewById(R.id.cardview4);
        home_work = (CardView) findViewById(R.id.cardview5);
        exam = (CardView) findViewById(R.id.cardview6);
        view_result = (CardView) findViewById(R.id.cardview7);
        fee_payment = (CardView) findViewById(R.id.cardview8);
        notice_board = (CardView) findViewById(R.id.cardview11);
        message = (CardView) findViewById(R.id.cardview12);
        holiday = (CardView) findViewById(R.id.cardview13);
        event = (CardView) findViewById(R.id.cardview17);
        leave = (CardView) findViewById(R.id.cardview14);
        gallery = (CardView) findViewById(R.id.cardview15);
        feedback = (CardView) findViewById(R.id.cardview16);

        forceUpdate();

        my_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, MySchoolActivity.class);
                startActivity(intent);
            }
        });

        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, TeacherActivity.class);
                startActivity(intent);
            }
        });

        view_atendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, CalendarView.class);
                startActivity(intent);
            }
        });
        class_routines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, ClassRoutNew.class);
                startActivity(intent);
            }
        });
        home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, HomeworkActivity.class);
                startActivity(intent);
            }
        });
        exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, ExamActivity.class);
                startActivity(intent);
            }
        });
        view_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, ChildViewResultActivity.class);
                startActivity(intent);
            }
        });
        fee_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, PaymentActivity.class);
                startActivity(intent);
            }
        });

        notice_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, NoticeBoardActivity.class);
                startActivity(intent);
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, MessagesActivity.class);
                startActivity(intent);
            }
        });
        holiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, HolidaysActivity.class);
                startActivity(intent);
            }
        });
        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, EventsActivity.class);
                startActivity(intent);
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, LeaveActivity.class);
                startActivity(intent);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, GalleryActivity.class);
                startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_Page.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        osNameListS = new String[15];

            for (int i = 0; i<=14; i++) {
                try {
                    osNameListS[0] = getResources().getString(R.string.MySchool);
                    osNameListS[1] = getResources().getString(R.string.Teacher);
                    osNameListS[2] = getResources().getString(R.string.ViewAttandance);
                    osNameListS[3] = getResources().getString(R.string.ClassRoutines);
                    osNameListS[4] = getResources().getString(R.string.Homework);

                    osNameListS[5] = getResources().getString(R.string.Exam);
                    osNameListS[6] = getResources().getString(R.string.ViewResult);
                    osNameListS[7] = getResources().getString(R.string.FeePayment);

                    osNameListS[8] = getResources().getString(R.string.NoticeBoard);
                    osNameListS[9] = getResources().getString(R.string.Messages);
                    osNameListS[10] = getResources().getString(R.string.Holidays);

                    osNameListS[11] = getResources().getString(R.string.Events);
                    osNameListS[12] = getResources().getString(R.string.Leave);
                    osNameListS[13] = getResources().getString(R.string.Gallery);
                    osNameListS[14] = getResources().getString(R.string.Feedback);


                } catch (Exception e) {
                    Log.e("ERROOR", e.toString());
                }
            }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        gridview = (GridView) findViewById(R.id.customgrid);
        if (user_role.equalsIgnoreCase("student")) {
            Log.e("sTUDENT", "user_role");
            CustomAdapter customAdapter = new CustomAdapter(this, osNameListS, osImagesS);
            gridview.setAdapter(customAdapter);
        } else  if (user_role.equalsIgnoreCase("parent")) {
            Log.e("parent", "user_role");
            osNameLis = new String[osNameList.length];
            for (int i = 0; i < osNameList.length; i++)
                osNameLis[i] = getString(Integer.parseInt(osNameList[i]));
            CustomAdapter customAdapter = new CustomAdapter(this, osNameLis, osImages);
            roleGrid(customAdapter, MySchoolActivity.class, TeacherActivity.class, ChildActivity.class, ClassRoutinesActivity.class,
                    ExamActivity.class, OtherPaymentActivity.class, PaymentActivity.class, TransportActivity.class,
                    NoticeBoardActivity.class, MessagesActivity.class, HolidaysActivity.class);
        } else if (user_role.equalsIgnoreCase("teacher")) {
            String[] osNameListT = {getString(R.string.TakeAttendance), getString(R.string.Students), getString(R.string.Reports),
                    getString(R.string.MyRoutine), getString(R.string.Leave), getString(R.string.LibraryBooks),
                    getString(R.string.Subjects), getString(R.string.NoticeBoard), getString(R.string.Holidays),
                    getString(R.string.Messages), getString(R.string.MySchool)};
            roleGrid(new CustomAdapter(this, osNameListT, osImagesT), TeacherAttendanceActivity.class, StudentActivity.class,
                    TeacherReportsActivity.class, TeacherRoutineActivity.class, LeaveActivity.class, BookListActivity.class,
                    SubjectListActivity.class, NoticeBoardActivity.class, HolidaysActivity.class, MessagesActivity.class,
                    MySchoolActivity.class);
        }


        SharedPreferences laugPrefer = getSharedPreferences("Language", Context.MODE_PRIVATE);
        Log.e("setla", laugPrefer.getString("title", ""));
        SharedPreferences school = getApplicationContext().getSharedPreferences("SchoolID", Context.MODE_PRIVATE);
        schoolUrl = school.getString("SchoolUrl[position]", "");
        database_name = school.getString("database_name", "");
        database_user = school.getString("database_user", "");
        database_pass = school.getString("database_pass", "");
        Comman_file.local = "";
        Comman_file.local = schoolUrl;
        FCMUpdate();

        // Queries the hidden mobile-data state via reflection; the result is not used
        ConnectivityManager dataManager;
        dataManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Method dataMtd = null;
        try {
            dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            dataMtd.setAccessible(true);
            boolean isMobileData = (Boolean) dataMtd.invoke(dataManager);
        } catch (Exception e) {
            Log.e("getMobileDataEnabledException", e.toString());
        }

        DatabaseHandler db = new DatabaseHandler(this);
        int unreadCount = 0;
        List<Contact> contacts = db.getAllContacts();
        for (Contact cnse : contacts) {
            String log = "Id: " + cnse.getID() + " ,Name: " + cnse.getName() + " ,Phone: " +
                    cnse.getPhoneNumber() + " ,Read: " + cnse.getkeyread();
            if (cnse.getkeyread().equalsIgnoreCase("0")) {
                unreadCount++;
            }
            Log.d("Name: ", log);
        }

        Toast.makeText(this, "You have " + String.valueOf(unreadCount) + "  Notifications", Toast.LENGTH_LONG).show();
        notificationButton = (Button) toolbar.findViewById(R.id.notiCountP);
        gridViewStyle = (Button) findViewById(R.id.gridViewStyle);
        listViewStyle = (Button) findViewById(R.id.listViewStyle);
        notification_counts = (TextView) toolbar.findViewById(R.id.notification_countsP);


        TextView parentsName = (TextView) toolbar.findViewById(R.id.parents_name);
        parentsName.setText(R.string.StudentDashboard);

        SharedPreferences countOfrecod = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        count = countOfrecod.getInt("count", 0);
        Log.e("CountOfRead", String.valueOf(count));
        notification_counts.setText(String.valueOf(unreadCount));
        if (notification_counts.getText().equals("0")) {
            notification_counts.setVisibility(View.GONE);
        } else {

            notification_counts.setVisibility(View.VISIBLE);
        }

        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Notification.class);
                startActivity(intent);
                notification_counts.setVisibility(View.GONE);
            }
        });


        listViewStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewStyle.setVisibility(View.VISIBLE);
                listViewStyle.setVisibility(View.GONE);
                gridStyle.setVisibility(View.GONE);
                linearListStyle.setVisibility(View.VISIBLE);
            }
        });
        gridViewStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridViewStyle.setVisibility(View.GONE);
                listViewStyle.setVisibility(View.VISIBLE);
                gridStyle.setVisibility(View.VISIBLE);
                linearListStyle.setVisibility(View.GONE);
            }
        });

        notificationButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast toast = Toast.makeText(getApplicationContext(), "Notifications", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 150);
                toast.show();
                return false;
            }
        });


        if (user_role.equalsIgnoreCase("student"))
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(Home_Page.this, MySchoolActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(Home_Page.this, TeacherActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(Home_Page.this, CalendarView.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(Home_Page.this, ClassRoutNew.class);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(Home_Page.this, HomeworkActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(Home_Page.this, ExamActivity.class);
                    startActivity(intent);
                } else if (position == 6) {
                    Intent intent = new Intent(Home_Page.this, ChildViewResultActivity.class);
                    startActivity(intent);
                } else if (position == 7) {
                    Intent intent = new Intent(Home_Page.this, PaymentActivity.class);
                    startActivity(intent);
                } else if (position == 8) {
                    Intent intent = new Intent(Home_Page.this, NoticeBoardActivity.class);
                    startActivity(intent);
                } else if (position == 9) {
                    Intent intent = new Intent(Home_Page.this, MessagesActivity.class);
                    startActivity(intent);
                } else if (position == 10) {
                    Intent intent = new Intent(Home_Page.this, HolidaysActivity.class);
                    startActivity(intent);
                } else if (position == 11) {
                    Intent intent = new Intent(Home_Page.this, EventsActivity.class);
                    startActivity(intent);
                } else if (position == 12) {
                    Intent intent = new Intent(Home_Page.this, LeaveActivity.class);
                    startActivity(intent);
                } else if (position == 13) {
                    Intent intent = new Intent(Home_Page.this, GalleryActivity.class);
                    startActivity(intent);
                } else if (position == 14) {
                    Intent intent = new Intent(Home_Page.this, FeedbackActivity.class);
                    startActivity(intent);
                }
            }
        });


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        s_id = (TextView) header.findViewById(R.id.student_id);
        s_name = (TextView) header.findViewById(R.id.student_name);
        imageParent = (CircleImageView) header.findViewById(R.id.img);
        cover = (ImageView) header.findViewById(R.id.cover);
        try {
            s_id.setText(id.toString());
            s_name.setText(user_name.toString());

            if (img.equalsIgnoreCase("") && cover_img.equalsIgnoreCase("")) {
                Picasso.with(Home_Page.this)
                        .load(R.drawable.side_nav_bar)
                        .into(cover);

                Picasso.with(Home_Page.this)
                        .load(R.drawable.teacher)
                        .into(imageParent);
            } else {

                Picasso.with(Home_Page.this)
                        .load(cover_img)
                        .into(cover);
                Picasso.with(Home_Page.this)
                        .load(img)
                        .into(imageParent);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive", "Logout in progress");
                finish();
            }
        };
        registerReceiver(logoutReceiver, intentFilter);
    }


    /** A parent's or teacher's grid: the tile at position i opens targets[i]; the student cards and their switch are hidden. */
    private void roleGrid(CustomAdapter customAdapter, final Class<?>... targets) {
        findViewById(R.id.listViewStyle).setVisibility(View.GONE);
        gridview.setAdapter(customAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(Home_Page.this, targets[position]));
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Exit");
            alertDialog.setMessage("Are you sure you want Exit ?");
            alertDialog.setIcon(R.drawable.ic_exit_to_app_black_24dp);

            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent a = new Intent(Intent.ACTION_MAIN);
                    a.addCategory(Intent.CATEGORY_HOME);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(a);
                    finish();
                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
    }


    @Override
    protected void onPause() {
        forceUpdate();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home__page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_about_us) {
            Intent about = new Intent(getApplicationContext(), AboutUsActivity.class);
            startActivity(about);
            return true;
        }
        if (id == R.id.childlist123) {
            Intent about = new Intent(getApplicationContext(), childlistpage.class);
            startActivity(about);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        displaySelectedScreen(item.getItemId());
        return true;
    }

    public void logOut() {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(Home_Page.this);

        alertDialog.setTitle("Confirm Logout...!");
        alertDialog.setMessage("Are you sure you want Logout this?");
        alertDialog.setIcon(R.drawable.logg);

        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Home_Page.this, Login_page.class);
                        startActivity(intent);
                        finish();
                        finishSession();
                        cllOther();
                        Intent intent1 = new Intent();
                        intent1.setAction("com.package.ACTION_LOGOUT");
                        sendBroadcast(intent1);
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(Home_Page.this.getApplicationContext(), "Cancel !!", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void displaySelectedScreen(int itemId) {
        Intent intent = null;
        switch (itemId) {
            case R.id.nav_my_profile:
                intent = new Intent(Home_Page.this, MyProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_reset_pass:
                intent = new Intent(Home_Page.this, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_home:
                intent = new Intent(Home_Page.this, Home_Page.class);
                startActivity(intent);
                break;
            case R.id.nav_logout1:
                logOut();
                break;
            case R.id.nav_sub_english:
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("language", "en");
                editor.commit();
                intent = new Intent(Home_Page.this, Login_page.class);
                startActivity(intent);
                finish();
                break;
            case R.id.nav_sub_hindi:
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("language", "hi");
                editor1.commit();
                intent = new Intent(Home_Page.this, Login_page.class);
                startActivity(intent);
                finish();
                break;

            case R.id.nav_sub_gujarati:
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                editor2.putString("language", "gu");
                editor2.commit();
                intent = new Intent(Home_Page.this, Login_page.class);
                startActivity(intent);
                finish();
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    public void laug() {

        SharedPreferences laugPrefer = getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = laugPrefer.edit();
        String intentValueIs = laugPrefer.getString("language", "");
        Log.e("ckuck", intentValueIs);

        if (intentValueIs.equalsIgnoreCase("en")) {
            SharedPreferences laugPrefer1 = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = laugPrefer1.edit();
            editor1.putString("language", "en");
            editor1.commit();
            Intent intent = new Intent(Home_Page.this, Login_page.class);
            startActivity(intent);
            finish();

        } else if (intentValueIs.equalsIgnoreCase("hi")) {

            editor.putString("language", "hi");
            editor.commit();
            Intent intent = new Intent(Home_Page.this, Login_page.class);
            startActivity(intent);
            finish();

        } else if (intentValueIs.equalsIgnoreCase("gu")) {
            editor.putString("language", "gu");
            editor.commit();
            Intent intent = new Intent(Home_Page.this, Login_page.class);
            startActivity(intent);
            finish();
        } else {
            editor.putString("language", "en");
            editor.commit();
            Intent intent = new Intent(Home_Page.this, Login_page.class);
            startActivity(intent);
            finish();
        }
    }

    public void finishSession() {
        SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        finish();
    }

    public void cllOther() {

        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.LOG_OUT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                try {
                    Log.d("responseresponse", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    Log.d("msg", message);
                    Toast.makeText(Home_Page.this, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_id", id);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    public void FCMUpdate() {
        RequestQueue requestQueue = Comman_file.queue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Comman_file.local + Comman_file.TOKENUPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", id);
                params.put("fcm_id", regId);
                params.put("Database_User_name", database_user);
                params.put("Database_Password", database_pass);
                params.put("Database_name", database_name);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion, Home_Page.this).execute();
    }

}
